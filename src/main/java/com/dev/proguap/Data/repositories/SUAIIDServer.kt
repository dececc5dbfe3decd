/*
 * Wraps the callback-based GET and POST requests of ServerManager in suspend functions against one
 * HTTPS host, and sends the stored user's vk_token as a "token" header on each request built here.
 * Settings are pushed and pulled through SetSettings and GetSettings. Deadlines live only in local
 * storage as a Gson list that is rewritten on each change, and page switches are reported without
 * waiting for a reply. News comes either from the GetNews endpoint or from three cached JSON
 * texts, and both paths end in allParce, which stores fresh texts when asked and builds a
 * NewsResponse. A shared listener set with setOnError also receives every error seen by
 * serverPocket.
 */
package com.dev.proguap.Data.repositories

import android.content.Context
import android.util.Log

import com.dev.proguap.Adapters.viewHolders.EventObject
import com.dev.proguap.Utils.Utils
import com.dev.proguap.obj.News.Group
import com.dev.proguap.obj.News.NewsResponse
import com.dev.proguap.obj.News.Post
import com.dev.proguap.obj.News.Rockets
import com.dev.proguap.obj.News.WeatherPocket
import com.dev.proguap.obj.Task
import com.google.gson.Gson

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.random.Random

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

class SUAIIDServer(context: Context) : ServerManager(context) {
    /**
     * Shared listener set through setOnError. Until it is set, error_message does nothing with the
     * errors it gets.
     */
    private var onError : OnError? = null

    fun setOnError(onError: OnError){
        this.onError = onError
    }

    /**
     * Passes an error text to the shared listener and logs that it did. With no listener set,
     * nothing happens.
     */
    private fun error_message(e: String){
        if (onError != null){
            Log.e("SUAIIDServer.OnError", "Yes")
            onError?.onError(e)
        }
    }



    suspend fun serverPocket(
        endPoint: String,
        onRequest: OnRequest? = null,
        onError: OnError? = null,
        postParams: HashMap<String, String>? = null
    ): String {
        // Suspends until the request callback delivers a body and returns that raw string. Errors
        // go first to the listener passed here, then to the one set with setOnError, and the call
        // then returns "".
        return suspendCoroutine<String> {
            // The endpoint may carry its own query string, as getNewsPage passes
            // "GetFeed?owner_id=...", so it is appended as is after the port.
            val url = "https://app-server.example:8000/$endPoint"
            // The token is read from the stored user on each call, so a token saved later is used
            // from the next request on.
            val headers = hashMapOf(
                "token" to Utils(context).loadUser().vk_token
            )
            // A null postParams selects GET. Any map, even an empty one, selects POST with those
            // fields.
            if (postParams == null) {
                val onRequestMy = object : OnRequest {
                    override fun OnResult(result: String) {
                        onRequest?.OnResult(result)
                        // The caller's listener runs before the coroutine resumes, so it sees the
                        // body before the suspended caller does.
                        it.resume(result)
                    }
                }
                val onErrorMy = object : OnError {
                    override fun onError(error: String) {
                        onError?.onError(error)
                        error_message(error)
                        it.resume("")
                    }
                }
                super.GET_POCKET(url, headers, onRequestMy, onErrorMy)
            } else {
                val onRequestMy = object : OnRequest {
                    override fun OnResult(result: String) {
                        onRequest?.OnResult(result)
                        it.resume(result)
                    }
                }
                val onErrorMy = object : OnError {
                    override fun onError(error: String) {
                        onError?.onError(error)
                        error_message(error)
                        it.resume("")
                    }
                }
                super.POST_POCKET(url, postParams, headers, onRequestMy, onErrorMy)
            }
        }
    }

    /**
     * Sends the group (the stored user's when none is given) and the start page; true when the
     * back end took them.
     */
    suspend fun setSetting(group: String? = null): Boolean {
        return suspendCoroutine {
            val user = Utils(context).loadUser()
            // With group "abc" and a stored page of 2, the posted fields are group=abc and
            // page="2". The page is always taken from the stored user.
            val postParams = hashMapOf(
                "group" to (group ?: user.group),
                "page" to user.page.toString()
            )
            super.POST_POCKET("https://app-server.example:8000/SetSettings", postParams, hashMapOf("token" to user.vk_token), { result ->
                it.resume(try {
                    // A body that is not JSON or has no boolean "result" resumes with false
                    // instead of throwing.
                    JSONObject(result).getBoolean("result")
                } catch (e: Exception) {
                    false
                })
            }) { _ -> it.resume(false) }
        }
    }

    /**
     * Fetches the settings saved on the back end into the stored user: the start page, and the
     * group when one was saved. True when they came back and were stored.
     */
    suspend fun syncSettings(): Boolean {
        return suspendCoroutine {
            val utils = Utils(context)
            super.GET_POCKET("https://app-server.example:8000/GetSettings", hashMapOf("token" to utils.loadUser().vk_token), { result ->
                it.resume(try {
                    val settings = JSONObject(result)
                    // The user is loaded again inside the callback, so the save starts from the
                    // copy stored at that moment.
                    val user = utils.loadUser()
                    // An empty group from the back end keeps the local group, while the page is
                    // always overwritten. A missing field throws and gives false before anything
                    // is saved.
                    if (settings.getString("group") != "") user.group = settings.getString("group")
                    user.page = settings.getInt("page")
                    utils.saveUser(user)
                    true
                } catch (e: Exception) {
                    false
                })
            }) { _ -> it.resume(false) }
        }
    }




    /**
     * Returns a mutable copy of the deadlines held in local storage. No request is made.
     */
    suspend fun getDeadlines(onError: OnError? = null): MutableList<Task> {
        return Utils(context).loadDeadlines().toMutableList()
    }

    suspend fun createDeadline(task: Task): Boolean {
        // Runs on the IO dispatcher because the whole list is read, extended and written back as
        // one JSON text.
        return withContext(Dispatchers.IO){
            val list = Utils(context).loadDeadlines().toMutableList()
            // The new id replaces any id the task already had. It is a random non-negative Int
            // stored as text.
            task.id = Random.nextInt(0, Int.MAX_VALUE).toString()
            list.add(task)
            Utils(context).saveText(Utils.DEADLINES, Gson().toJson(list.toList()))
            true
        }
    }

    /**
     * The action is matched against "Edit", "Open", "Close" and "Delete". A task without an id
     * returns false before storage is touched. Any other action string saves the list unchanged
     * and returns true.
     */
    suspend fun actionDeadline(action: String, task: Task): Boolean {
        val hashMap = hashMapOf<String, String>().apply {
            // The return inside the put argument leaves actionDeadline itself, since apply is
            // inline.
            put(
                "id",
                task.id ?: return false
            )
        }
        return withContext(Dispatchers.IO) {
            val list = Utils(context).loadDeadlines().toMutableList()
            when (action) {
                "Edit" -> {
                    // Edit and Delete return false when no stored task has this id. Open and Close
                    // do nothing in that case but still save and return true.
                    val t = list.find { it.id == task.id } ?: return@withContext false
                    // The stored task is replaced by the passed object, so every field comes from
                    // the caller.
                    list[list.indexOf(t)] = task
                }
                "Open" -> {
                    list.find { it.id == task.id }?.deadline_isClose = false
                }
                "Close" -> {
                    list.find { it.id == task.id }?.deadline_isClose = true
                }
                "Delete" -> {
                    val t = list.find { it.id == task.id } ?: return@withContext false
                    list.removeAt(list.indexOf(t))
                }
            }
            // The list is written back on every path that reaches this line.
            Utils(context).saveText(Utils.DEADLINES, Gson().toJson(list.toList()))
            true
        }
    }

    /**
     * Both pages default to 0, which getNamePage maps to "feed". The request runs in GlobalScope,
     * so the call returns at once and the reply is ignored. Errors still reach the shared listener
     * through serverPocket.
     */
    fun TrackUser(from: Int = 0, to: Int = 0) {
        val hashMap: HashMap<String, String> = HashMap()
        hashMap.put("from", getNamePage(from))
        hashMap.put("to", getNamePage(to))
        GlobalScope.launch {
            serverPocket("stats/TrackUser", object : OnRequest {
                override fun OnResult(result: String) {}
            }, postParams = hashMap)
        }
    }

    /**
     * Maps the page numbers -4 to 4 to fixed names. Any other number, such as 7, gives "Android".
     */
    fun getNamePage(page: Int): String {
        when (page) {
            -4 -> {
                return "rasp_only"
            }
            -3 -> {
                return "reg"
            }
            -2 -> {
                return "start"
            }
            -1 -> {
                return "hide"
            }
            0 -> {
                return "feed"
            }
            1 -> {
                return "deadlines"
            }
            2 -> {
                return "schedule"
            }
            3 -> {
                return "info"
            }
            4 -> {
                return "settings"
            }
            else -> return "Android"
        }
    }

    suspend fun getNewsResponseRepository(
        onDisableUpdate: () -> Unit
    ): NewsResponse? {
        return suspendCoroutine {
            GlobalScope.launch(CoroutineExceptionHandler { _, _ -> it.resume(null) }) {
                // On an error onDisableUpdate is called and this returns null, as it does for a
                // body that cannot be parsed.
                val json = JSONObject(serverPocket("GetNews", onError = object : OnError {
                    override fun onError(error: String) {
                        onDisableUpdate()
                    }
                }))
                // A good body is split into its "groups", "actual" and "default" parts, which go
                // to allParce with save = true. They then become the cache that
                // getNewsResponseSave reads. No onDisableUpdate is passed here, so a parse failure
                // inside allParce only gives null.
                it.resume(
                    allParce(
                        json.getJSONArray("groups").toString(),
                        json.getJSONObject("actual").toString(),
                        json.getJSONArray("default").toString(),
                        save = true
                    )
                )
            }
        }
    }

    fun getNewsPage(
        group_id: String,
        page: Int,
        onRequest: OnRequest?,
        onError: OnError?,
        count: Int = 15
    ){
        GlobalScope.launch {
            // The offset counts whole pages: page 2 with the default count of 15 asks for items
            // from 30 on.
            val url = "GetFeed?owner_id=$group_id&count=$count&offset=${count * page}"
            // Nothing is returned. The feed body or the error reaches only the given callbacks and
            // the shared listener.
            serverPocket(url, onRequest ,onError)
        }
    }

    suspend fun getNewsResponseSave(
        onDisableUpdate: () -> Unit
    ): NewsResponse? {
        return suspendCoroutine {
            GlobalScope.launch {
                // Reads the three texts that allParce stores under these keys when it is called
                // with save = true.
                val json_response = Utils(context).loadText(NewsResponse.ACTUAL_JSON)
                val json_groups = Utils(context).loadText(NewsResponse.GROUPS_JSON)
                val json_default = Utils(context).loadText(NewsResponse.DEFAULT_JSON)
                it.resume(
                    allParce(
                        json_groups,
                        json_response,
                        json_default,
                        onDisableUpdate = onDisableUpdate
                    )
                )
            }
        }
    }

    /**
     * The groups text, the actual text as a JSON object and its "news" array are required, and a
     * failure in any of them resumes with null. Default group names, is_sub, rockets, weather and
     * events are optional. When they are missing, names stay as parsed, is_sub is not updated,
     * rockets and weather are null, and events are empty or partial.
     */
    suspend fun allParce(
        jsonGroups: String,
        jsonActual: String,
        jsonDefaultGroups: String,
        save: Boolean = false,
        onDisableUpdate: (() -> Unit)? = null
    ): NewsResponse? {
        return suspendCoroutine {
            // Text that cannot be parsed gives null and, like an empty cache, calls onDisableUpdate.
            CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> onDisableUpdate?.invoke(); it.resume(null) }).launch {
                // The three writes start in parallel and are not awaited, so parsing goes on while
                // they run.
                if (save) {
                    async(Dispatchers.IO) {
                        Utils(context).saveText(NewsResponse.GROUPS_JSON, jsonGroups)
                    }
                    async(Dispatchers.IO) {
                        Utils(context).saveText(NewsResponse.ACTUAL_JSON, jsonActual)
                    }
                    async(Dispatchers.IO) {
                        Utils(context).saveText(NewsResponse.DEFAULT_JSON, jsonDefaultGroups)
                    }
                } else{
                    // This returns null before parsing whether or not a callback was given, because
                    // also runs even when the invoke result is null.
                    if (Utils(context).loadText(NewsResponse.ACTUAL_JSON) == "") onDisableUpdate?.invoke().also { _ -> it.resume(null); return@launch }
                }
                // This parse, the JSONObject below and the "news" parse are not wrapped in try, so
                // a fault in any of them ends the block through the scope's handler.
                val groups = Group.parceList(jsonGroups, true, context)
                val groupsDefault = arrayListOf<Group>()
                val jsonObject = JSONObject(jsonActual)
                // Calling await right after async runs the parse in a child coroutine but waits
                // for it, so actualPosts is complete before the loops below.
                val actualPosts = async {
                    Post.parceList(
                        jsonObject.getJSONArray("news").toString()
                    ).toMutableList()
                }.await()

                try {
                    // A post whose owner_id equals a default group's id takes that group's name,
                    // so owner_id 5 with a default group {id 5, name "A"} is named "A". If any
                    // entry lacks a name or id, the renaming loop after it is skipped entirely.
                    val groups = JSONArray(jsonDefaultGroups)
                    for (x in 0 until groups.length()) {
                        val jsonObject = groups.getJSONObject(x)
                        groupsDefault.add(Group().apply {
                            name = jsonObject.getString("name")
                            id = jsonObject.getInt("id")
                        })
                    }
                    for (p in actualPosts) {
                        for (g in groupsDefault) {
                            try {
                                if (p.owner_id == g.id) {
                                    p.name = g.name
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }

                } catch (e: Exception) {
                }
                val gson = Gson()

                try {
                    // is_sub is saved on the user only when the field is present and boolean.
                    // Otherwise the stored value stays.
                    val user = Utils(context).loadUser()
                    user.is_sub = jsonObject.getBoolean("is_sub")
                    Utils(context).saveUser(user)
                } catch (e: Exception) {
                }

                // rockets and weather become null when the object is missing or Gson cannot map it
                // to the class.
                val rockets: Rockets? = try {
                    gson.fromJson(jsonObject.getJSONObject("rockets").toString(), Rockets::class.java)
                } catch (e: Exception) {
                    null
                }

                val weatherPocket: WeatherPocket? = try {
                    gson.fromJson(jsonObject.getJSONObject("weather").toString(), WeatherPocket::class.java)
                } catch (e: Exception) {
                    null
                }

                val events: MutableList<EventObject> = mutableListOf()
                try {
                    // If an event fails to parse, the events added before it are kept and the rest
                    // are dropped.
                    for (event in Post.parceList(jsonObject.getJSONArray("events").toString(), true)){
                        events.add(EventObject.parceEvent(event))
                    }
                }catch (ignored: Exception){}

                // The default group list only renames posts. The groups passed on are those parsed
                // from jsonGroups.
                it.resume(NewsResponse(actualPosts, groups, rockets = rockets, weather = weatherPocket, events = events))

            }
        }
    }

    companion object {
        /**
         * Tasks match by id alone, so two tasks with null ids also compare equal.
         */
        fun compareTask(it: Task, task: Task): Boolean = it.id == task.id

    }

}
