/*
 * Wraps the app's network work: calls to the university portal for tasks, teachers, materials and
 * reports, scraping of VK video data and community pages, and file download and upload with
 * progress notifications. Most portal calls start from the getHeaders set, add the session cookie
 * of the user stored through Utils, and hand the body to a callback that parses it with org.json
 * into Task, FileTask or teacher objects. Failures of most of these calls go to the one OnError
 * listener set through setOnError, so it must be registered before the calls for errors to be
 * seen. AuthGuap must succeed first, because it stores the cookie the other calls read. The
 * suspend functions turn callback requests into coroutines with suspendCoroutine, and each
 * callback path resumes once.
 */
package com.dev.proguap.Data.repositories

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.Toast

import androidx.core.content.FileProvider

import com.dev.proguap.Adapters.AdapterFiles
import com.dev.proguap.R
import com.dev.proguap.Utils.MyNotificationCreater
import com.dev.proguap.Utils.Utils
import com.dev.proguap.obj.FileTask
import com.dev.proguap.obj.PrepsObj.PrepObjDes
import com.dev.proguap.obj.PrepsObj.PrepUser
import com.dev.proguap.obj.Task
import com.dev.proguap.obj.User
import com.google.gson.Gson

import java.io.File
import java.util.Random

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine


import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.koin.java.KoinJavaComponent

/**
 * Extends ServerManager, whose GET, POST, POST_POCKET and DELETE helpers and context the methods
 * here use; each instance holds one OkHttpClient and one Utils bound to the given context.
 */
class Server(context: Context) : ServerManager(context) {
    /**
     * Set only by setOnError; while it is null, error_message drops every error.
     */
    private var onError: OnError? = null
    var URL_MY_SERVER = "http://192.168.100.7/ttt/"
    private val client: OkHttpClient
    var utils: Utils

    init {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY
        // Requests made with this client log full request and response bodies, and with redirects
        // off a 3xx reply comes back as is instead of being followed.
        client = OkHttpClient().newBuilder()
            .addInterceptor(logging)
            .followRedirects(false)
            .followSslRedirects(false)
            .build()
        utils = Utils(context)
    }

    /**
     * Posts VK's video-show form and passes (type, source, title) to result. The player object at
     * payload[1][4] gives the type and the first params entry. For youtube the source is the video
     * id cut from the embed link in payload[1][1], for vk the hls stream address, and for any
     * other type an empty string. Any parse failure gives ("error", a message that community
     * managers restricted access, ""), and a transport failure gives ("error", a connection-error
     * message, "").
     */
    fun vk_getUrlsVideo(owner_id: Int, id: Int, result: (String, String, String) -> Unit) {
        // Example: owner_id -5 and id 42 give "-5_42", used both as the video field and in the
        // Referer path.
        val r = "${owner_id}_${id}"
        val data = HashMap<String, String>()
        data["act"] = "show"
        data["al"] = "1"
        data["playlist_id"] = ""
        data["module"] = "direct"
        data["video"] = r
        val headers = HashMap<String, String>()
        headers["Referer"] = "https://vk.com/video$r"
        headers["Origin"] = "https://vk.com"
        headers["User-Agent"] =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/83.0.4103.116 YaBrowser/20.7.3.100 Yowser/2.5 Safari/537.36"
        POST("https://vk.com/al_video.php?act=show", data, headers, {
            try {
                // Every "<!--" marker is removed before parsing, because the JSON body does not
                // parse with it.
                val payloadData = JSONObject(it.replace("<!--", "")).getJSONArray("payload")
                    .getJSONArray(1)
                val text = payloadData.getString(1)
                val jobj =
                    payloadData.getJSONObject(4).getJSONObject("player")
                val jpar =
                    jobj.getJSONArray("params")
                        .getJSONObject(0)
                val type = jobj.getString("type")
                val src_video = if (type == "youtube") {
                    Log.e("TEXT", text)
                    // Backslashes go first because the link in text is JSON-escaped; then the part
                    // after "embed/" up to the first "?" is kept, so "embed/abc?x=1" gives "abc".
                    // Without "embed/", index 1 throws and the catch reports the restricted-access
                    // error.
                    text.replace("\\", "").split("embed/")[1].split("?")[0]
                } else if (type == "vk") {
                    jpar.getString("hls")
                }else{
                    ""
                }
                val title = jpar.getString("md_title")
                result.invoke(type, src_video, title)
            } catch (e: Exception) {
                result.invoke("error", "Доступ ограничен руководителями сообщества", "")
            }
        }, {
            result.invoke("error", "Ошибка подключения", "")
        })
    }

    /**
     * Returns the first image src that follows a rel="noopener" link on the community page, after
     * caching it through Utils.saveText. A null body, a missing marker or a transport error
     * returns "". The cache key uses owner_id as given, so -5 fetches public5 but saves under
     * "public-5/photo".
     */
    suspend fun vk_getImagePublic(owner_id: Int): String {
        return suspendCoroutine<String> {
            // community ids are negative, the public page uses the positive id
            GET("https://vk.com/public${owner_id * -1}", object : OnRequest {
                override fun OnResult(response: String?) {
                    try {
                        val result = response!!.split("rel=\"noopener\"><img src=\"")[1].split("\" class=\"")[0]
                        val utils = Utils(this@Server.context)
                        utils.saveText("public$owner_id/photo", result)
                        it.resume(result)
                    } catch (e: Exception) {
                        it.resume("")
                    }
                }
            }, object : OnError {
                override fun onError(text: String?) {
                    it.resume("")
                }
            })
        }
    }

    /**
     * Sends the stored user's name and group to the app's back end, with the VK token as
     * SUAIIDServer sends it; true when the back end took them.
     */
    suspend fun vk_setInfoUser(): Boolean {
        // The token travels as a header and the profile fields as the body. A body that is not
        // JSON, or lacks a boolean "result", counts as false, as does a transport error.
        return suspendCoroutine<Boolean> { ret ->
            val user = utils.loadUser()
            val data = hashMapOf(
                "first_name" to user.first_name,
                "last_name" to user.last_name,
                "group" to user.group
            )
            POST_POCKET("https://app-server.example:8000/SetInfoUser", data, hashMapOf("token" to user.vk_token), {
                ret.resume(try {
                    JSONObject(it).getBoolean("result")
                } catch (e: JSONException) {
                    false
                })
            }) {
                ret.resume(false)
            }
        }
    }

    suspend fun AuthGuap(username: String, password: String, onAuthListener: OnAuthListener) {

            // Credentials and the session cookie are saved to the stored user only on success. The
            // listener is called with the outcome in both cases.
            val authManager = KoinJavaComponent.get<ProGuapAuthManager>(ProGuapAuthManager::class.java)
            authManager.auth(username, password){ result ->
                if (result.isSuccess) {
                    val user = utils.loadUser()
                    user.prologin = username
                    user.propass = password
                    // The cookie is read only after success; every portal request here puts it in
                    // its Cookie header.
                    user.authCookies = authManager.getAuthCookie()
                    utils.saveUser(user)
                }
                onAuthListener.OnAuth(result.isSuccess)
            }
    }

    fun prep(onComplite: (() -> Unit)? = null) {
        val headers = getHeaders()
        headers["Cookie"] = utils.loadUser().authCookies
        // Replaces the "navigate" mode from getHeaders, as the other portal JSON calls also do.
        headers["Sec-Fetch-Mode"] = "cors"
        // The "teachers" array is stored as it came, the list Utils.LoadPrepsUser reads. onComplite
        // runs once the request has ended, stored or not.
        POST("https://pro.guap.ru/get-teachers/", HashMap(), headers, {
            try {
                // A body without a "teachers" array leaves the list stored earlier untouched and
                // only prints the exception.
                utils.saveText(Utils.PREPS, JSONObject(it).getJSONArray("teachers").toString())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            onComplite?.invoke()
        }) {
            error_message(it)
            onComplite?.invoke()
        }
    }

    fun GetMaterials(success: ((String) -> Unit)) {
        val headers = getHeaders()
        headers["Cookie"] = utils.loadUser().authCookies
        headers["Sec-Fetch-Mode"] = "cors"
        // The whole body is stored under MATERIAL, as MaterialItam.parceMaterials reads it.
        POST("https://pro.guap.ru/get-student-materials/", HashMap(), headers, {
            utils.saveText(Utils.MATERIAL, it)
            success.invoke(it)
        }) {
            error_message(it)
        }
    }

    fun GetAllInfoForUser(onInfoUserListener: OnInfoUserListener) {
        // No request is made: the listener gets the stored user before this method returns.
        val user: User = utils.loadUser()
        onInfoUserListener.OnUser(user)
    }


    fun getPrepInfo(prepUser: PrepUser, onPrepListener: OnPrepListener) {
        val headers = getHeaders()
        headers["Cookie"] = utils.loadUser().authCookies
        headers["Sec-Fetch-Mode"] = "cors"
        val data = HashMap<String, String>()
        data["user_id"] = prepUser.user_id
        // user_id goes both in the path and in the form body. The listener gets the "teacher"
        // object mapped by Gson onto PrepObjDes and "disciplines" as a list of strings. A parse
        // failure only prints a trace, so neither the listener nor the setOnError listener hears
        // of it.
        POST("https://pro.guap.ru/get-teacher/" + prepUser.user_id, data, headers, {
            try {
                val response = JSONObject(it)
                val disciplines = response.getJSONArray("disciplines")
                onPrepListener.OnPrep(
                    Gson().fromJson(response.getJSONObject("teacher").toString(), PrepObjDes::class.java),
                    List(disciplines.length()) { i -> disciplines.getString(i) }
                )
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }) {
            error_message(it)
        }
    }

    fun getTasks(onTasksListener: OnTasksListener, offset: String) {
        val headers = getHeaders()
        headers["Cookie"] = utils.loadUser().authCookies
        headers["Sec-Fetch-Mode"] = "cors"
        val data = HashMap<String, String>()
        // Sent as a form field for paging. parseTask skips entries that fail to parse, so the
        // listener may get fewer tasks than the array held, or an empty list.
        data["offset"] = offset
        // Transport errors and a response that does not parse go to the setOnError listener, so
        // the caller's stored tasks stay as they are.
        POST("https://pro.guap.ru/get-student-tasks/", data, headers, {
            try {
                onTasksListener.OnTasks(parseTask(JSONObject(it).getJSONArray("tasks")))
            } catch (e: JSONException) {
                e.printStackTrace()
                error_message(e.message)
            }
        }) {
            error_message(it)
        }
    }

    interface OnTasksListener {
        fun OnTasks(tasks: List<Task>)
    }

    /**
     * Errors are dropped unless a listener was registered through setOnError. Volley's message is
     * null for an HTTP error status, so e may be null.
     */
    private fun error_message(e: String?) {
        if (onError != null) {
            Log.e("Server.OnError", "Yes")
            onError?.onError(e)
        }
    }


    fun deleteFile(fileTask: FileTask, onRequest: OnRequest) {
        val headers = getHeaders()
        val user: User = utils.loadUser()
        headers["Cookie"] = user.authCookies
        // Only the cookie is added to the base headers. onRequest gets "ok" or "Error", and
        // nothing reaches the setOnError listener.
        DELETE("https://pro.guap.ru/reports/" + fileTask.id, headers, {
            onRequest.OnResult("ok")
        }) {
            onRequest.OnResult("Error")
        }
    }

    /**
     * Shows a toast and a progress notification under a random id below 100000, then fetches url
     * with the session cookie through RequestSender. On success that notification is replaced by
     * one whose tap opens the file, and on failure by an error notification. A null url throws at
     * the !! below, after the notification is already shown.
     */
    fun DownloadFile(url: String?) {
        Toast.makeText(context, "Загружаем файл", Toast.LENGTH_SHORT).show()

        val downloadNotificationId: Int = Random().nextInt(100000)
        val headers = HashMap<String, String>()
        headers["Cookie"] = utils.loadUser().authCookies
        val notifyCreater = MyNotificationCreater(context)
        notifyCreater.createLoadingNotification(
            downloadNotificationId,
            "Загружаем файл с сервера",
            "Загрузка c серверов ГУАП",
            android.R.drawable.stat_sys_download
        )

        val sender = RequestSender(url!!, headers, null, null, null)

        sender.context = context
        sender.fileListener = object : RequestSender.Companion.RequestFileListener {
            override fun OnResponse(filename: String, file: File) {
                val intent = Intent(Intent.ACTION_VIEW)
                // Below Android 7 a plain path Uri is used. From 7 on, the platform refuses file
                // Uris passed to other apps, so a content Uri from the app's FileProvider with
                // authority "<package>.provider" is used, together with the read-permission flag
                // below.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                    intent.setDataAndType(
                        Uri.parse(file.absolutePath),
                        Utils.getMimeType(filename)
                    )
                else {
                    intent.setDataAndType(
                        FileProvider.getUriForFile(
                            context,
                            context.packageName + ".provider",
                            file
                        ), Utils.getMimeType(filename)
                    )
                }
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
                val pIntent = PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
                notifyCreater.intent = pIntent
                val notification = notifyCreater.getNotification(
                    context.resources.getString(R.string.download_done),
                    "Файл ${filename} загружен",
                    notifyCreater.CHANNEL_DOWNLOAD,
                    android.R.drawable.stat_sys_download_done
                )
                // The same id replaces the progress notification instead of adding a second one.
                notifyCreater.UpdateLoadingNotification(downloadNotificationId, notification!!)
            }
        }
        sender.requestErrorListener = object : RequestSender.Companion.RequestErrorListener {
            override fun OnError(e: Exception) {
                val notification = notifyCreater.getNotification(
                    context.resources.getString(R.string.download_done),
                    context.resources.getString(R.string.download_done_fail),
                    notifyCreater.CHANNEL_DOWNLOAD,
                    android.R.drawable.stat_notify_error
                )
                notifyCreater.UpdateLoadingNotification(downloadNotificationId, notification!!)
                Log.e("ERROR", e.stackTraceToString())
            }
        }
        sender.downloadFile()
    }

    fun getTask(
        task_id: String,
        onTaskListener: OnTaskListener
    ) {
        val headers = getHeaders()
        val user: User = utils.loadUser()
        headers["Cookie"] = user.authCookies
        headers["Sec-Fetch-Mode"] = "cors"
        val data = HashMap<String, String>()
        data["task_id"] = task_id
        POST(
            "https://pro.guap.ru/get-student-task/" + task_id, data, headers,
            {
                try {
                    val response = JSONObject(it)
                    // Only the first element of the "task" array is read.
                    val jsonObject = response.getJSONArray("task").getJSONObject(0)
                    val dopFile = "null"
                    val task = Task()
                    task.deadline = jsonObject.getString("harddeadline")
                    // Only the first entry of the description array is kept.
                    task.description = jsonObject.getJSONArray("description").getString(0)
                    task.reportRequired = jsonObject.getString("reportRequired")
                    // getString returns the text "null" for a JSON null, so an absent deadline
                    // stays "null"; otherwise YYYY-MM-DD becomes DD.MM.YYYY. A value without two
                    // dashes makes date[2] throw, and that exception is not a JSONException.
                    if (task.deadline != "null") {
                        val date = task.deadline.split("-")
                        task.deadline = date[2] + "." + date[1] + "." + date[0]
                    }
                    // dopFile holds the file link only when a filename exists; otherwise it is the
                    // text "null".
                    task.dopFile =
                        if (jsonObject.getString("filename") != "null") jsonObject.getString("filelink") else dopFile
                    task.url = jsonObject.getString("url")
                    task.prepod_id = jsonObject.getString("user_id")
                    task.balls = jsonObject.getString("markpoint")
                    task.type_name = jsonObject.getString("type_name")
                    task.datecreate = jsonObject.getString("datecreate")
                    task.name = jsonObject.getString("name")
                    task.prepod_name = jsonObject.getString("fio")
                    task.id = jsonObject.getString("id")
                    task.type_name = jsonObject.getString("type_name")
                    val reports = response.getJSONArray("reports")
                    // The student's uploaded reports become the task's file list.
                    val files = parseFiles(reports)
                    task.files = files
                    onTaskListener.OnTasks(task)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    error_message(e.message)
                }
            }) {
            // Transport errors, and a response that does not parse, go to the setOnError
            // listener, not to onTaskListener.
            error_message(it)
        }
    }

    /**
     * Keeps array order; an entry that is not an object is skipped with a printed trace.
     */
    fun parseFiles(reports: JSONArray): List<FileTask> {
        val fileTaskList: MutableList<FileTask> =
            java.util.ArrayList()
        val count = reports.length()
        for (i in 0 until count) {
            try {
                val item: JSONObject = reports.getJSONObject(i)
                val fileTask = parseFile(item)
                fileTaskList.add(fileTask)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return fileTaskList
    }

    /**
     * checked and prof_comment are optional: if either is missing, the inner catch swallows the
     * error and the later fields still load. If any other field is missing, filling stops there
     * and the partly filled FileTask is still returned.
     */
    fun parseFile(item: JSONObject): FileTask {
        val fileTask = FileTask()
        try {
            fileTask.id = item.getString("id")
            try {
                fileTask.checked = item.getString("checked")
                fileTask.prepod_comm = item.getString("prof_comment")
            } catch (ignored: Exception) {
            }
            fileTask.markpoint = item.getString("markpoint")
            fileTask.created = item.getString("created")
            fileTask.filelink = item.getString("filelink")
            fileTask.stud_comm = item.getString("stud_comment")
            fileTask.status = item.getString("status")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return fileTask
    }

    interface OnTaskListener {
        /**
         * The type is nullable, though getTask only ever passes a built Task.
         */
        fun OnTasks(task: Task?)
    }

    /**
     * An entry missing any field is skipped as a whole. Unlike getTask, the deadline gets the
     * prefix "До ", so YYYY-MM-DD becomes "До DD.MM.YYYY", and status and subject fields are read
     * instead of description and files.
     */
    fun parseTask(tasksObject: JSONArray): List<Task> {
        val tasks: MutableList<Task> =
            ArrayList()
        val count = tasksObject.length()
        for (i in 0 until count) {
            try {
                val jsonObject = tasksObject.getJSONObject(i)
                val task = Task()
                task.deadline = jsonObject.getString("harddeadline")
                if (task.deadline != "null") {
                    val date = task.deadline.split("-")
                    task.deadline = "До " + date[2] + "." + date[1] + "." + date[0]
                }
                task.prepod_id = jsonObject.getString("user_id")
                task.type_name = jsonObject.getString("type_name")
                task.datecreate = jsonObject.getString("datecreate")
                task.name = jsonObject.getString("name")
                task.status = jsonObject.getString("status")
                task.status_name = jsonObject.getString("status_name")
                task.id = jsonObject.getString("id")
                task.type_name = jsonObject.getString("type_name")
                task.subject_name = jsonObject.getString("subject_name")
                tasks.add(task)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return tasks
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnError(onError: OnError) {
        this.onError = onError
    }

    fun UploadFile(
        task: Task,
        selectedFilePath: String?,
        stud_comment: String,
        onFile: AdapterFiles.OnFileClickListener,
        onError: OnError
    ) {
        // task.id must parse as an Int because it doubles as the notification id; a non-numeric id
        // throws NumberFormatException before anything is sent.
        val taskId = task.id.toInt()

        val headers = getHeaders()
        val user: User = utils.loadUser()
        headers["Cookie"] = user.authCookies
        headers["task_id"] = task.id
        headers["status"] = "1"
        headers["prof_user"] = task.prepod_id
        headers["stud_comment"] = stud_comment
        val creater = MyNotificationCreater(context)
        creater.createLoadingNotification(
            taskId,
            "Загружаем файл на сервер",
            "Загрузка на сервера ГУАП",
            android.R.drawable.stat_sys_upload
        )
        // The same map, with task_id, status, prof_user and stud_comment added to the base
        // headers, goes to both of RequestSender's first two maps, and the file is sent under the
        // part name "file".
        val sender = RequestSender(
            "https://pro.guap.ru/reports",
            headers,
            headers,
            selectedFilePath,
            "file"
        )
        sender.method = RequestSender.Companion.MethodRequest.POST
        sender.requestStringListener = object : RequestSender.Companion.RequestStringListener {
            override fun OnResponse(response: String) {
                val notification = creater.getNotification(
                    "Выгрузка завершена",
                    "Файл выгружен.",
                    creater.CHANNEL_DOWNLOAD,
                    android.R.drawable.stat_sys_upload_done
                )
                // Reusing taskId replaces the progress notification made above.
                creater.UpdateLoadingNotification(taskId, notification!!)
                Log.e("response", response)
                try {
                    val jsonObject =
                        JSONObject(response).getJSONObject("updated")
                    // The "updated" object is parsed into a FileTask for onFile; if it is missing,
                    // only a trace is printed.
                    onFile.OnClick(parseFile(jsonObject))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        sender.requestErrorListener = object : RequestSender.Companion.RequestErrorListener {
            override fun OnError(e: Exception) {
                val notification = creater.getNotification(
                    "Выгрзка заврешена",
                    "Выгрузка файла не удалась.",
                    creater.CHANNEL_DOWNLOAD,
                    android.R.drawable.stat_notify_error
                )
                creater.UpdateLoadingNotification(taskId, notification!!)
                // Upload errors go to this call's onError argument, not to the setOnError
                // listener.
                onError.onError(e.message)
            }
        }
        sender.send()
    }

    interface OnAuthListener {
        fun OnAuth(is_Auth: Boolean)
    }

    interface OnInfoUserListener {
        fun OnUser(user: User)
    }

    interface OnPrepListener {
        /**
         * disciplins carries the strings from the teacher's "disciplines" array.
         */
        fun OnPrep(prepObjDes: PrepObjDes, disciplins: List<*>)
    }

    companion object {
        /**
         * Builds a new map on each call, so callers can add Cookie or change Sec-Fetch-Mode
         * without affecting other requests. The values mimic a mobile browser sending a form to
         * the portal.
         */
        fun getHeaders(): HashMap<String, String> {
            val headers: HashMap<String, String> =
                HashMap()
            headers["Sec-Fetch-Site"] = "same-origin"
            headers["Accept-Encoding"] = "gzip, deflate, br"
            headers["Host"] = "pro.guap.ru"
            headers["Sec-Fetch-Mode"] = "navigate"
            headers["Sec-Fetch-User"] = "?1"
            headers["Accept-Language"] = "ru-RU,ru;q=0.9,en-US;q=0.8,en;q=0.7"
            headers["Sec-Fetch-Dest"] = "document"
            headers["Content-Type"] = "application/x-www-form-urlencoded"
            headers["User-Agent"] =
                "Mozilla/5.0 (Android 8.1.0; Mobile; rv:68.0) Gecko/68.0 Firefox/68.0"
            headers["Accept"] = "*/*"
            headers["Connection"] = "keep-alive"
            headers["Upgrade-Insecure-Requests"] = "1"
            return headers
        }
    }
}
