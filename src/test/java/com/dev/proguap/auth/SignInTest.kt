package com.dev.proguap.auth

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dev.proguap.AppTest
import com.dev.proguap.LoginPages
import com.dev.proguap.LoginActivity
import com.dev.proguap.MainActivity
import com.dev.proguap.R
import com.dev.proguap.RaspActivity
import com.dev.proguap.SplashScreen
import com.dev.proguap.Data.repositories.SUAIIDServer
import com.dev.proguap.Data.repositories.Server
import com.dev.proguap.Utils.Utils
import com.android.volley.CacheDispatcher
import com.android.volley.NetworkDispatcher
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.vk.api.sdk.VK
import com.vk.api.sdk.VKApiCallback
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.api.sdk.internal.ApiCommand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject

/** Sign-in and first start (jobs J3-J7, J10), from LoginActivity as SplashScreen opens it. */
@RunWith(RobolectricTestRunner::class)
class SignInTest : AppTest() {

    private val ivanov = "vk1.ivanov.5d2f0a"
    private val smirnova = "vk1.smirnova.9c4e17"

    private fun step() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    private fun until(seconds: Int = 15, done: () -> Boolean) = assertTrue(waitFor(seconds) { step(); done() })

    /** Runs a suspending call of the app on the main thread, as its screens do, and waits for its answer. */
    private fun <T> call(block: suspend () -> T): T {
        val job = GlobalScope.async(Dispatchers.Main) { block() }
        until { job.isCompleted }
        return runBlocking { job.await() }
    }

    private fun storeUser(edit: com.dev.proguap.obj.User.() -> Unit) {
        val utils = Utils(app)
        utils.saveUser(utils.loadUser().apply(edit))
    }

    private fun user() = Utils(app).loadUser()

    /** What the user saved on the back end before, under [token]. */
    private fun backEndHas(token: String, group: String, page: Int) {
        storeUser { vk_token = token; this.page = page }
        assertTrue(call { SUAIIDServer(app).setSetting(group) })
    }

    /** VK's login screen answers the VK.login the activity started. */
    private fun vkAnswers(activity: Activity, token: String?) {
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(282, asked.requestCode)
        assertEquals("com.vk.api.sdk.ui.VKWebViewAuthActivity", asked.intent.component!!.className)
        if (token == null) shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, Intent())
        else shadowOf(activity).receiveResult(
            asked.intent, Activity.RESULT_OK,
            Intent().putExtra("extra-token-data", "access_token=$token&expires_in=0&user_id=1")
        )
    }

    private fun login(): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun started(): Class<*>? =
        shadowOf(app).nextStartedActivity?.let { Class.forName(it.component!!.className) }

    private fun View.click() = assertTrue(performClick())

    // ---------------------------------------------------------------- the login pages

    private fun sheetView(a: LoginActivity) = a.authGuapBottomSheet.containerView

    private fun typeIntoSheet(a: LoginActivity, login: String, password: String) {
        until { sheetView(a)?.findViewById<EditText>(R.id.login) != null }
        sheetView(a)!!.findViewById<EditText>(R.id.login).setText(login)
        sheetView(a)!!.findViewById<EditText>(R.id.password).setText(password)
        sheetView(a)!!.findViewById<View>(R.id.button_auth).click()
    }

    // ---------------------------------------------------------------- jobs

    /** J4: "Войти" starts VK's login; its token is stored, the back end's settings synced, the account sheet opens. */
    @Test
    fun signInGoesThroughVkThenOpensTheAccountSheet() {
        backEndHas(ivanov, "М142", 3)
        val a = login()
        assertEquals("", user().vk_token)
        a.findViewById<View>(R.id.authButton).click()
        vkAnswers(a, ivanov)

        until { sheetView(a) != null }
        val user = user()
        assertEquals(ivanov, user.vk_token)
        assertEquals("М142", user.group)
        assertEquals(3, user.page)
        assertFalse(user.is_auth)
    }

    /** J4 error paths: a failed VK login, and a token the back end refuses, leave the user at the buttons. */
    @Test
    fun failedVkLoginOrRefusedTokenBringsTheButtonsBack() {
        val a = login()
        a.findViewById<View>(R.id.authButton).click()
        vkAnswers(a, null)
        step()
        assertEquals("", user().vk_token)
        assertNull(sheetView(a))

        a.findViewById<View>(R.id.authButton).click()
        vkAnswers(a, "vk1.unknown")
        // The progress shows while the settings are asked for, then the buttons come back.
        until { a.findViewById<View>(R.id.progressBlock).alpha == 1f }
        until { a.findViewById<View>(R.id.progressBlock).alpha == 0f && a.findViewById<View>(R.id.authButton).alpha == 1f }
        assertTrue(a.findViewById<View>(R.id.authButton).isEnabled)
        assertNull(sheetView(a))
    }

    /**
     * J5 then J6: the account sheet's login runs the pages, stores the session cookie, the credentials and the
     * profile's name, group and photo, then the lists and the timetable load and the main screen opens.
     */
    @Test
    fun accountLoginStoresTheSessionThenOpensTheMainScreen() {
        val a = login()
        storeUser { vk_token = ivanov }
        a.OpenGuapAuth()
        typeIntoSheet(a, "ivanov", "ivanov-pass")
        LoginPages { until(done = it) }.signIn()

        until { sheetView(a) == null }
        val user = user()
        assertEquals("session=sess-ivanov-7f3a9c", user.authCookies)
        assertEquals("ivanov" to "ivanov-pass", user.prologin to user.propass)
        assertEquals(listOf("Иван", "Иванов", "М141"), listOf(user.first_name, user.last_name, user.group))
        assertEquals("https://pro.guap.ru/images/students/ivanov.png", user.image)

        var next: Class<*>? = null
        until(30) { next = started(); next != null }
        assertEquals(MainActivity::class.java, next)
        val stored = Utils(app)
        assertTrue(stored.loadUser().is_auth)
        assertEquals("101", stored.loadSettings().group_id)
        assertTrue(stored.loadWeeks().isNotEmpty())
    }

    /** J5 error path: a refused login shows the sheet's error and stores nothing. */
    @Test
    fun refusedAccountLoginShowsTheError() {
        val a = login()
        a.OpenGuapAuth()
        typeIntoSheet(a, "ivanov", "wrong")
        val pages = LoginPages { until(done = it) }
        pages.answer()
        pages.answer()

        until { sheetView(a)!!.findViewById<View>(R.id.error_block).visibility == View.VISIBLE }
        assertEquals("", user().authCookies)
        assertEquals("", user().prologin)
        assertTrue(sheetView(a)!!.findViewById<View>(R.id.login).isEnabled)
    }

    /**
     * Server.AuthGuap (the profile form, the twelve-hour re-login) stores the session cookie too; a second
     * login asked for while one runs waits for that one's result instead of starting its own.
     */
    @Test
    fun authGuapStoresTheCookieAndASecondLoginWaitsForTheFirst() {
        val results = mutableListOf<Boolean>()
        val listener = object : Server.OnAuthListener {
            override fun OnAuth(is_Auth: Boolean) {
                results.add(is_Auth)
            }
        }
        GlobalScope.launch(Dispatchers.Main) { Server(app).AuthGuap("smirnova", "smirnova-pass", listener) }
        GlobalScope.launch(Dispatchers.Main) { Server(app).AuthGuap("smirnova", "smirnova-pass", listener) }
        val pages = LoginPages { until(done = it) }
        pages.signIn()

        until { results.size == 2 }
        assertEquals(listOf(true, true), results)
        assertEquals(2, pages.pages)
        assertEquals("session=sess-smirnova-2b8e41", user().authCookies)
        assertEquals("smirnova", user().prologin)
    }

    /** J6: a server error shows the retry block; "Повторить" loads again and enters the app. */
    @Test
    fun loadErrorShowsRetryAndRetryEntersTheApp() {
        val a = login()
        storeUser { vk_token = ivanov; authCookies = "session=sess-ivanov-7f3a9c"; group = "М141" }
        // No connection: every request fails at once.
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", "9")
        try {
            a.selectGroup("")
            until { a.findViewById<View>(R.id.refreshBlock).visibility == View.VISIBLE }
        } finally {
            System.clearProperty("https.proxyHost")
            System.clearProperty("https.proxyPort")
        }
        until { a.findViewById<View>(R.id.refreshBlock).alpha == 1f }
        assertNull(started())

        a.findViewById<View>(R.id.refreshError).click()
        var next: Class<*>? = null
        until(30) { next = started(); next != null }
        assertEquals(MainActivity::class.java, next)
        val settings = Utils(app).loadSettings()
        assertEquals("М141" to "101", settings.group to settings.group_id)
        assertTrue(settings.allPreps.names.isNotEmpty())
        assertTrue(Utils(app).loadUser().is_auth)
    }

    /** The back end's statistics of users without a token. */
    private fun anonymousMoves() = JSONObject((URL("https://app-server.example:8000/stats/TrackUser").openConnection() as HttpsURLConnection)
        .inputStream.use { String(it.readBytes()) }).getJSONArray("moves")

    /** J7: "Только расписание" -> the group picker -> the group's timetable -> RaspActivity, again on the next start. */
    @Test
    fun scheduleOnlyPicksAGroupAndStaysScheduleOnly() {
        val moves = anonymousMoves().length()
        val a = login()
        a.findViewById<View>(R.id.rasp_auth).click()
        val list = { a.chooseGroupBottomSheet.containerView?.findViewById<RecyclerView>(R.id.list) }
        fun row(name: String) = list()?.let { l ->
            (0 until l.childCount).map { l.getChildAt(it).findViewById<TextView>(R.id.TextItem) }.find { it.text == name }
        }
        until { row("К141") != null }
        row("К141")!!.click()

        var next: Class<*>? = null
        until(30) { next = started(); next != null }
        assertEquals(RaspActivity::class.java, next)
        val user = user()
        assertTrue(user.is_auth_rasp)
        assertFalse(user.is_auth)
        assertEquals("К141", user.group)
        assertEquals("103", Utils(app).loadSettings().group_id)
        assertTrue(Utils(app).loadWeeks().isNotEmpty())
        until { anonymousMoves().length() > moves }
        val move = anonymousMoves().getJSONObject(moves)
        assertEquals("reg" to "rasp_only", move.getString("from") to move.getString("to"))

        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        assertEquals(RaspActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    /**
     * J10: a tab other than the schedule asks to sign in with VK; VK's token makes the schedule-only user a
     * signing-in one, and LoginActivity goes on from VK's answer keeping the group (the back end has none).
     */
    @Test
    fun scheduleOnlyUserUpgradesThroughVk() {
        backEndHas(smirnova, "", 0)
        storeUser { vk_token = ""; is_auth_rasp = true; group = "М141" }
        val rasp = Robolectric.buildActivity(RaspActivity::class.java).setup().get()
        rasp.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.news
        assertTrue(rasp.alert!!.isShowing)
        rasp.alert!!.findViewById<View>(R.id.positive).click()
        vkAnswers(rasp, smirnova)

        val next = shadowOf(rasp).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertEquals("1", next.getStringExtra("vkAuth"))
        assertFalse(user().is_auth_rasp)
        assertEquals(smirnova, user().vk_token)

        val a = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        until { sheetView(a) != null }
        assertEquals("М141", user().group)
        assertEquals(smirnova, user().vk_token)
    }

    /** J3: VK reports the token expired: a signed-in user is logged out to LoginActivity, a schedule-only one is left. */
    @Test
    fun expiredVkTokenLogsOutOnlyASignedInUser() {
        // A VK API call answered "User authorization failed" (error 5), as the SDK reports an expired token.
        fun vkCallFails() = VK.execute(object : ApiCommand<Unit>() {
            override fun onExecute(manager: VKApiManager) {
                throw VKApiExecutionException(5, "users.get", false, "User authorization failed")
            }
        }, object : VKApiCallback<Unit> {
            override fun success(result: Unit) {}
            override fun fail(error: Exception) {}
        })

        storeUser { is_auth_rasp = true; group = "М141" }
        vkCallFails()
        waitFor(2) { step(); false }
        assertNull(started())
        assertEquals("М141", user().group)

        storeUser { is_auth_rasp = false; is_auth = true; vk_token = ivanov; authCookies = "session=sess-ivanov-7f3a9c" }
        vkCallFails()
        var next: Class<*>? = null
        until { next = started(); next != null }
        assertEquals(LoginActivity::class.java, next)
        assertFalse(user().is_auth)
        assertEquals("", user().vk_token)
    }

    // ---------------------------------------------------------------- the back end's rules

    /** The back-end calls answer whether they were taken: an unknown group or token is refused. */
    @Test
    fun backEndRefusesUnknownGroupAndToken() {
        storeUser { vk_token = smirnova; first_name = "Мария"; last_name = "Смирнова"; group = "М142" }
        assertTrue(call { Server(app).vk_setInfoUser() })
        assertFalse(call { SUAIIDServer(app).setSetting("Х999") })

        storeUser { vk_token = "vk1.unknown"; group = "" }
        assertFalse(call { Server(app).vk_setInfoUser() })
        assertFalse(call { SUAIIDServer(app).setSetting("М142") })
        assertFalse(call { SUAIIDServer(app).syncSettings() })
        assertEquals("", user().group)
        storeUser { vk_token = "" }
        assertFalse(call { SUAIIDServer(app).syncSettings() })
    }

    // ---------------------------------------------------------------- the login's waits and the requests' threads

    /** Server.AuthGuap as the profile form calls it, with its answers gathered in [results]. */
    private fun authGuap(results: MutableList<Boolean>) = GlobalScope.launch(Dispatchers.Main) {
        Server(app).AuthGuap("smirnova", "smirnova-pass", object : Server.OnAuthListener {
            override fun OnAuth(is_Auth: Boolean) {
                results.add(is_Auth)
            }
        })
    }

    /** A second login asked for while one runs gets that one's result and then returns, as the first does. */
    @Test
    fun aSecondLoginReturnsOnceTheFirstHasEnded() {
        val results = mutableListOf<Boolean>()
        val first = authGuap(results)
        val second = authGuap(results)
        LoginPages { until(done = it) }.signIn()

        until { results.size == 2 }
        until { first.isCompleted && second.isCompleted }
    }

    /** An image of the login page that fails to load leaves the login going on to the profile. */
    @Test
    fun aFailedImageOfThePageDoesNotFailTheLogin() {
        val results = mutableListOf<Boolean>()
        authGuap(results)
        val pages = LoginPages { until(done = it) }
        until { pages.web?.let { shadowOf(it).webViewClient }?.let { it.javaClass != WebViewClient::class.java } == true }
        shadowOf(pages.web!!).webViewClient.onReceivedError(pages.web, subResource("https://sso.guap.ru:8443/resources/logo.png"), null)
        pages.signIn()

        until { results.isNotEmpty() }
        assertEquals(listOf(true), results)
        assertEquals("session=sess-smirnova-2b8e41", user().authCookies)
    }

    /** A login whose form sends the browser nowhere ends, after a while, as failed instead of waiting forever. */
    @Test
    fun aLoginWhosePageNeverFinishesEndsAsFailed() {
        val results = mutableListOf<Boolean>()
        val job = authGuap(results)
        val pages = LoginPages { until(done = it) }
        pages.answer()
        // The form's script is run, and no page follows it.
        until { pages.web?.let { shadowOf(it).lastLoadedUrl.startsWith("javascript:") } == true }

        until { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); results.isNotEmpty() }
        assertEquals(listOf(false), results)
        until { job.isCompleted }
        assertEquals("", user().authCookies)
    }

    /** The back end's requests stop their threads once answered, so the threads of each screen's requests do not pile up. */
    @Test
    fun backEndRequestsLeaveNoThreadsRunning() {
        fun requestThreads() = Thread.getAllStackTraces().keys.count { it is NetworkDispatcher || it is CacheDispatcher }
        val before = requestThreads()
        storeUser { vk_token = smirnova }
        call { SUAIIDServer(app).setSetting("М142") }
        var prepared = false
        Server(app).prep { prepared = true }
        until { prepared }

        until { requestThreads() <= before }
    }
}
