package com.dev.proguap

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dev.proguap.Utils.Utils
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app the way the system does; not part of the test run. `mvn -Prun test` launches the
 * launcher activity of the manifest, follows each activity it starts, steps the main looper for
 * `-Dseconds` (default 8), then writes a PNG of the screen to target/start.png and prints its
 * visible texts. `-Dstudent=<login>` (a student of stubs/server/data/students.json) starts it with
 * that student signed in; with `-Dschedule.only` as a schedule-only user. The stored user is written
 * and the application then starts again with it, as a new process would.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "ru-w360dp-h640dp-xhdpi")
class StartApp : AppTest() {

    @Test
    fun start() {
        val student = System.getProperty("student").orEmpty()
        if (student.isNotEmpty()) {
            store(student, System.getProperty("schedule.only") != null)
            stopKoin()
            (app as MyApplication).onCreate()
        }
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity = open(launch)
        val end = System.currentTimeMillis() + (System.getProperty("seconds") ?: "8").toLong() * 1000
        while (System.currentTimeMillis() < end) {
            // The looper's clock moves on with real time, so animations and delayed posts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val next = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            if (next != null) activity = open(next)
            Thread.sleep(50)
        }
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val png = File(System.getProperty("start.png", "target/start.png"))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${activity.javaClass.simpleName}, written to ${png.absolutePath}")
        texts(screen).forEach { println("  $it") }
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: android.content.Intent): Activity {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown || view.alpha == 0f -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** Stores the student as the app would after signing in (or after choosing schedule only). */
    private fun store(login: String, scheduleOnly: Boolean) {
        val data = File(System.getProperty("server.dir", "stubs/server"), "data")
        val students = JSONObject(File(data, "students.json").readText()).getJSONArray("students")
        val s = (0 until students.length()).map { students.getJSONObject(it) }
            .first { it.getString("login") == login }
        val groups = JSONObject(File(data, "timetable.json").readText()).getJSONArray("groups")
        val utils = Utils(app)
        val user = utils.loadUser()
        user.first_name = s.getString("first_name")
        user.last_name = s.getString("last_name")
        user.group = s.getString("group")
        user.image = s.getString("image")
        user.is_auth = !scheduleOnly
        user.is_auth_rasp = scheduleOnly
        if (!scheduleOnly) {
            user.vk_token = s.getString("vk_token")
            user.prologin = login
            user.propass = s.getString("password")
            user.authCookies = "session=" + s.getString("cookie")
            user.timeStampAuth = System.currentTimeMillis()
        }
        utils.saveUser(user)
        val settings = utils.loadSettings()
        settings.group = user.group
        settings.group_id = (0 until groups.length()).map { groups.getJSONObject(it) }
            .first { it.getString("name") == user.group }.getString("id")
        utils.saveSettings(settings)
    }
}
