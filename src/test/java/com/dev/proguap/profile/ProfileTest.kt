package com.dev.proguap.profile

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import com.dev.proguap.AppTest
import com.dev.proguap.LoginPages
import com.dev.proguap.LoginActivity
import com.dev.proguap.MainActivity
import com.dev.proguap.R
import com.dev.proguap.Data.repositories.ProGuapAuthManager
import com.dev.proguap.Fragments.profileFragment.ProfileFragment
import com.dev.proguap.Fragments.raspGuap.Obj.AllGroups
import com.dev.proguap.Utils.Utils
import com.dev.proguap.obj.News.NewsResponse
import com.dev.proguap.widget.RaspWidget
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The profile tab (jobs J37-J44), opened in MainActivity as the app opens it. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest : AppTest() {

    private val token = "vk1.ivanov.5d2f0a"
    private val cookie = "session=sess-ivanov-7f3a9c"

    /** Ivanov as sign-in leaves him: VK token, name, group, photo and, unless [cookie] is "", a linked account. */
    private fun signIn(cookie: String = this.cookie, token: String = this.token) {
        val utils = Utils(app)
        val user = utils.loadUser()
        user.is_auth = true
        user.vk_token = token
        user.first_name = "Иван"
        user.last_name = "Иванов"
        user.group = "М141"
        user.image = "https://pro.guap.ru/images/students/ivanov.png"
        user.authCookies = cookie
        utils.saveUser(user)
    }

    /** MainActivity started with [intent] (by default as the app reopens it: on the profile tab); the tab's view. */
    private fun open(intent: Intent = Intent(app, MainActivity::class.java).putExtra("page", "profile")): Pair<MainActivity, View> {
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertTrue(waitFor { (activity.viewSwapperAdapter.getFragment(4) as ProfileFragment).view != null })
        return activity to (activity.viewSwapperAdapter.getFragment(4) as ProfileFragment).mainview
    }

    /**
     * waitFor with the main looper's clock running, for the code's delays and animations. A snackbar
     * that replaces a shown one is held only weakly until the other's exit animation ends; the
     * snackbar tests take steps of a second, so that the swap mostly runs within one step.
     */
    private fun waitClocked(stepMillis: Long = 100, done: () -> Boolean) =
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis)); done() }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The shown TextView under [root] whose text is [text], or null. */
    private fun find(root: View, text: String): TextView? = when {
        root is TextView && root.text.toString() == text && root.isShown -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { find(root.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** What the back end holds for [token] (GET /GetSettings). */
    private fun backEnd(token: String = this.token): JSONObject {
        val c = URL("https://app-server.example:8000/GetSettings").openConnection() as HttpURLConnection
        c.setRequestProperty("token", token)
        return JSONObject(c.inputStream.bufferedReader().readText())
    }

    /** J37: name, group, photo, the start-tab choice and the version; a user without name or photo has them hidden. */
    @Test
    fun showsTheProfile() {
        signIn()
        Utils(app).apply { saveUser(loadUser().apply { page = 2 }) }
        val (_, v) = open()
        assertEquals("Иван Иванов", v.text(R.id.name))
        assertEquals("Группа: М141", v.text(R.id.group))
        assertEquals("М141", v.text(R.id.group_user))
        assertEquals(R.id.raspr, v.findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId)
        assertEquals("Версия 1.2.2 fix pro.guap x3", v.text(R.id.versionName))
        assertEquals(View.GONE, v.findViewById<View>(R.id.auth_block).visibility)
        val photo = v.findViewById<ImageView>(R.id.profile_image)
        assertTrue(waitFor { photo.drawable !is ColorDrawable })

        Utils(app).apply { saveUser(loadUser().apply { first_name = ""; last_name = ""; image = "" }) }
        val (_, bare) = open()
        assertEquals(View.GONE, bare.findViewById<View>(R.id.name).visibility)
        assertEquals(View.GONE, bare.findViewById<View>(R.id.profile_image).visibility)
    }

    /** J38: the card button opens the SUAI ID sheet with the user's name and group. */
    @Test
    fun opensTheSuaiIdCard() {
        signIn()
        val (activity, v) = open()
        assertTrue(v.findViewById<View>(R.id.open_card).performClick())
        var card: View? = null
        assertTrue(waitClocked { card = activity.findViewById(R.id.SUAI_IDContainer); card != null })
        assertEquals("Иван Иванов", card!!.text(R.id.name))
        assertEquals("М141", card!!.text(R.id.group_id))
        // The round photo view keeps the first frame of a cross-fade, so the photo comes without one.
        assertTrue(waitClocked { card!!.findViewById<ImageView>(R.id.photo_pic).drawable is BitmapDrawable })
        assertEquals("sheet", activity.stackPager.last())
    }

    /**
     * J39: the form links the pro.guap account: a refused password shows the form's error and stores nothing;
     * the right one stores the session, loads the teachers, and after "ОК" MainActivity reopens on the
     * profile tab without the form.
     */
    @Test
    fun linksTheProGuapAccount() {
        signIn(cookie = "")
        val (activity, v) = open()
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.auth_block).visibility)
        val pages = LoginPages { assertTrue(waitClocked(done = it)) }
        fun logIn(password: String) {
            assertTrue(waitFor { v.findViewById<EditText?>(R.id.login) != null })
            v.findViewById<EditText>(R.id.login).setText("ivanov")
            v.findViewById<EditText>(R.id.password).setText(password)
            assertTrue(v.findViewById<View>(R.id.button_auth).performClick())
            pages.answer()
            pages.answer()
        }

        logIn("wrong-pass")
        assertTrue(waitClocked { v.findViewById<View>(R.id.error_block).visibility == View.VISIBLE })
        assertEquals("", Utils(app).loadUser().authCookies)

        logIn("ivanov-pass")
        assertTrue(waitClocked { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Аккаунт pro.guap добавлен!", dialog.findViewById<TextView>(R.id.title).text.toString())
        val user = Utils(app).loadUser()
        assertEquals(cookie, user.authCookies)
        assertEquals("ivanov", user.prologin)
        assertTrue(Utils(app).loadText(Utils.TASKS).contains("3001"))
        assertTrue(Utils(app).loadText(Utils.PREPS).contains("Петров"))

        dialog.findViewById<View>(R.id.positive).performClick()
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals("profile", restart.getStringExtra("page"))
        assertTrue(activity.isFinishing)
        val (_, linked) = open(restart)
        assertEquals(View.GONE, linked.findViewById<View>(R.id.auth_block).visibility)
    }

    /** J40: a group picked in the sheet is sent to the back end, its timetable stored, the profile and snackbar updated. */
    @Test
    fun changesTheGroup() {
        signIn()
        val group = if (backEnd().getString("group") == "М142") "К141" else "М142"
        val (activity, v) = open()
        assertTrue(v.findViewById<View>(R.id.select_group).performClick())
        var item: TextView? = null
        assertTrue(waitClocked { item = find(activity.window.decorView, group); item != null })
        item!!.performClick()
        assertTrue(waitClocked(1000) { find(v, "Группа изменена!") != null })

        assertEquals("Группа: $group", v.text(R.id.group))
        assertEquals(group, v.text(R.id.group_user))
        val utils = Utils(app)
        assertEquals(group, utils.loadUser().group)
        assertEquals(group, utils.loadSettings().group)
        assertEquals(if (group == "М142") "102" else "103", utils.loadSettings().group_id)
        assertTrue(utils.loadText(Utils.WEEKS).contains("Физика"))
        assertEquals(group, backEnd().getString("group"))
    }

    /** J40's error path: when the back end refuses (unknown token) the group stays, the failure snackbar shows and nothing of the refused group is stored. */
    @Test
    fun groupChangeRefusedByTheBackEnd() {
        signIn(token = "vk1.unknown")
        Utils(app).apply { saveSettings(loadSettings().apply { allGroups = AllGroups(listOf("101", "102", "103"), listOf("М141", "М142", "К141")) }) }
        val (activity, v) = open()
        activity.selectGroup("К141")
        assertTrue(waitClocked(1000) { find(v, "Не удалось поменять группу") != null })
        assertEquals("М141", Utils(app).loadUser().group)
        assertEquals("Группа: М141", v.text(R.id.group))
        // Nor are the settings or the timetable of the refused group stored.
        assertFalse(waitFor(3) { Utils(app).loadSettings().group == "К141" })
        assertFalse(Utils(app).loadText(Utils.WEEKS).contains("Физика"))
    }

    /** J41: the start-tab choice is stored and sent to the back end, and the next start opens that tab. */
    @Test
    fun choosesTheStartTab() {
        signIn()
        val (tab, page) = if (backEnd().getInt("page") == 1) R.id.info to 3 else R.id.tasks to 1
        val (_, v) = open()
        v.findViewById<View>(tab).performClick()
        assertEquals(page, Utils(app).loadUser().page)
        assertTrue(waitFor { backEnd().getInt("page") == page })

        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(tab, next.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId)
    }

    /** J42: the theme button switches to dark and back, each time reopening MainActivity on the profile tab. */
    @Test
    fun switchesTheTheme() {
        signIn()
        var (activity, v) = open()
        for (theme in listOf("dark", "light")) {
            // the button answers 200 ms after the tab opens
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            assertTrue(v.findViewById<View>(R.id.change_theme).performClick())
            assertEquals(theme, Utils(app).loadText(Utils.THEME))
            val restart = shadowOf(activity).nextStartedActivity
            assertEquals(MainActivity::class.java.name, restart.component!!.className)
            assertEquals("profile", restart.getStringExtra("page"))
            assertTrue(activity.isFinishing)
            open(restart).let { activity = it.first; v = it.second }
            val logo = if (theme == "dark") R.drawable.logo_dark else R.drawable.logo
            assertEquals(logo, shadowOf(v.findViewById<ImageView>(R.id.logo_group).drawable).createdFromResId)
        }
    }

    /** J43: share sends R.string.shareText through the chooser; the developers' link writes to R.string.email_host. */
    @Test
    fun sharesTheAppAndWritesToTheDevelopers() {
        signIn()
        val (activity, v) = open()
        assertTrue(v.findViewById<View>(R.id.share_app_btn).performClick())
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(app.getString(R.string.shareText), send.getStringExtra(Intent.EXTRA_TEXT))

        assertTrue(v.findViewById<View>(R.id.group_link).performClick())
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertArrayEquals(arrayOf(app.getString(R.string.email_host)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }

    /** J44: after the confirm dialog the stored account is cleared, the pro.guap cookie reset, the widget updated and LoginActivity opened. */
    @Test
    fun logsOut() {
        signIn()
        val utils = Utils(app)
        val cleared = listOf(Utils.DEADLINES, Utils.TASKS, Utils.PREPS, NewsResponse.NAMES_JSON, NewsResponse.GROUPS_JSON, NewsResponse.ACTUAL_JSON)
        cleared.forEach { utils.saveText(it, "[]") }
        utils.saveSettings(utils.loadSettings().apply { group = "М141" })
        app.getSharedPreferences("storage_guap", Context.MODE_PRIVATE).edit().putString("cookies_key", cookie).commit()
        CookieManager.getInstance().setCookie("https://pro.guap.ru/", cookie)
        val (activity, v) = open()

        assertTrue(v.findViewById<View>(R.id.logout).performClick())
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Выход", dialog.findViewById<TextView>(R.id.title).text.toString())
        dialog.findViewById<View>(R.id.positive).performClick()
        val manager = KoinJavaComponent.get<ProGuapAuthManager>(ProGuapAuthManager::class.java)
        assertTrue(waitFor { !manager.isAuth() })

        (cleared + Utils.USER + Utils.SETTINGS).forEach { assertEquals(it, "", utils.loadText(it)) }
        assertFalse(utils.loadUser().is_auth)
        assertTrue(CookieManager.getInstance().getCookie("https://pro.guap.ru/inside/profile").isNullOrEmpty())
        assertTrue(shadowOf(app).broadcastIntents.any {
            it.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE && it.component?.className == RaspWidget::class.java.name
        })
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    /** J40 while the student leaves: the screen closes before the requests answer, and nothing crashes. */
    @Test
    fun leavingWhileTheGroupChangesDoesNotCrash() {
        signIn()
        Utils(app).apply { saveSettings(loadSettings().apply { allGroups = AllGroups(listOf("101", "102", "103"), listOf("М141", "М142", "К141")) }) }
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("page", "profile")).setup()
        assertTrue(waitFor { (controller.get().viewSwapperAdapter.getFragment(4) as ProfileFragment).view != null })
        var crash: Throwable? = null
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> crash = e }
        try {
            controller.get().selectGroup(if (backEnd().getString("group") == "М142") "К141" else "М142")
            shadowOf(Looper.getMainLooper()).idle()
            controller.pause().stop().destroy()
            waitFor(3) { crash != null }
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        assertEquals(null, crash)
    }
}
