package com.dev.proguap.news

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dev.proguap.AppTest
import com.dev.proguap.MainActivity
import com.dev.proguap.R
import com.dev.proguap.Fragments.newsFragment.LentaNewsFragment
import com.dev.proguap.Fragments.newsFragment.NewsFragment
import com.dev.proguap.Utils.Utils
import com.dev.proguap.Fragments.raspGuap.Obj.DayRasp
import com.dev.proguap.Fragments.raspGuap.Obj.Para
import com.dev.proguap.Fragments.raspGuap.Obj.Week
import com.dev.proguap.Fragments.raspGuap.RaspFragment
import com.dev.proguap.obj.Task
import com.google.gson.Gson
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.URL
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import javax.net.ssl.HttpsURLConnection

/** MainActivity as SplashScreen opens it for a signed-in student, and what its screens show. */
abstract class MainTest : AppTest() {
    val ivanov = "vk1.ivanov.5d2f0a"
    val smirnova = "vk1.smirnova.9c4e17"

    fun signIn(token: String = ivanov, page: Int = 0) {
        val utils = Utils(app)
        val user = utils.loadUser()
        user.is_auth = true
        user.vk_token = token
        user.first_name = if (token == smirnova) "Мария" else "Иван"
        user.page = page
        utils.saveUser(user)
    }

    /** [before] runs once the activity is created and before its pages are. */
    fun start(intent: Intent? = null, before: (MainActivity) -> Unit = {}): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).create()
        before(controller.get())
        return controller.start().postCreate(null).resume().visible()
    }

    /** Own deadlines due in the given number of days from today. */
    fun saveDeadlines(vararg due: Pair<String, Int>) {
        val format = SimpleDateFormat("yyyy-MM-dd")
        Utils(app).saveText(Utils.DEADLINES, Gson().toJson(due.mapIndexed { i, (name, days) ->
            Task().apply {
                id = "d$i"; this.name = name; subject_name = ""; description = ""; is_Deadline = true
                deadline_isClose = false; deadline = format.format(Date(System.currentTimeMillis() + days * 86_400_000L))
                datecreate = format.format(Date())
            }
        }))
    }

    /** A timetable whose today (in both weeks) holds one lesson. */
    fun saveTodayLesson(name: String) {
        val day = DayRasp().apply {
            this.day = RaspFragment.getActiveDay(); this.name = "Сегодня"
            paras = listOf(Para().apply {
                disc = name; type = "Л"; less = 1; rooms = "52-11"; build = "Б.Морская 67"; dept = ""
                setGroups("М141"); groupsText = "М141"; setPreps("201"); prepsText = "Иванова А.П."; this.day = this@apply.day
            })
        }
        Utils(app).saveWeeks(listOf(1, 2).map { t -> Week().apply { type = t; days = listOf(day) } })
    }

    /** Like waitFor, but the main looper's clock moves on, so layout passes and animations run. */
    fun settle(seconds: Int = 10, done: () -> Boolean): Boolean = waitFor(seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        done()
    }

    fun texts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (v.visibility != View.VISIBLE) return out
        if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    fun news(activity: MainActivity) = activity.viewSwapperAdapter.getFragment(0) as NewsFragment

    /** The page of the news tab's pager at [index]: 0 is the summary, then one per community. */
    fun page(activity: MainActivity, index: Int) =
        news(activity).viewSwapperAdapter!!.getFragment(index) as LentaNewsFragment

    /** Starts on the news tab and waits until the summary and the community tabs are shown. */
    fun startOnNews(before: (MainActivity) -> Unit = {}): MainActivity {
        val activity = start(before = before).get()
        check(settle(20) { (activity.findViewById<RecyclerView>(R.id.recycler_group)?.adapter?.itemCount ?: 0) > 1 &&
                (news(activity).viewSwapperAdapter?.let { page(activity, 0).view?.findViewById<RecyclerView>(R.id.recycler_top)?.childCount } ?: 0) > 0 })
        return activity
    }

    /** A request to the app's back end as the app sends it, for reading or resetting its state. */
    fun backEnd(path: String, token: String, form: String? = null): String {
        val c = URL("https://app-server.example:8000/$path").openConnection() as HttpsURLConnection
        c.setRequestProperty("token", token)
        if (form != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            c.outputStream.use { it.write(form.toByteArray()) }
        }
        return c.inputStream.use { String(it.readBytes()) }
    }
}
