/*
 * Logs in to the portal by driving an off-screen WebView through its single sign-on form, and
 * keeps the session cookie it gets in private SharedPreferences. auth clears cookies and creates
 * the WebView, then runs partFirst, partSecond and finalStage in that order on the main
 * dispatcher. Each stage loads a page or a javascript: URL, then waits in getUrlFinishedLoading
 * for the URL the WebView lands on. The result goes both to the caller's callback and to
 * authComplete, which overlapping callers of auth wait on. isAuth, getAuthCookie, setCookie and
 * resetCookie later read, reuse or clear the stored cookie.
 */
package com.dev.proguap.Data.repositories

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dev.proguap.Utils.Utils
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class ProGuapAuthManager (private val context: Context) : CoroutineScope {
    /**
     * Coroutines launched here with no dispatcher of their own run on the main thread, where
     * Android requires WebView and its client callbacks to be used.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main

    companion object {
        private const val STORAGE_PROGUAP = "storage_guap"
        private const val COOKIE_PROGUAP_KEY = "cookies_key"
        private const val HEADERS_KEY = "headers_key"
        private const val AUTH_URL = "https://pro.guap.ru/inside/profile"
        private const val VACINATION_URL = "https://pro.guap.ru/inside/vaccination"
        private const val AUTH_SEGMENT_FORM =
            "https://sso.guap.ru:8443/realms/master/protocol/openid-connect/auth"
        private const val MAIN_DOMAIN = "https://pro.guap.ru/"
        /**
         * Limit, in milliseconds, on each wait for a page to finish loading; 30_000 is 30 seconds
         * per stage.
         */
        private const val PAGE_TIMEOUT = 30_000L
    }

    /**
     * The preferences file is opened on first use rather than at construction.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(
            STORAGE_PROGUAP,
            Context.MODE_PRIVATE
        )
    }

    /**
     * Set only while a login runs; auth checks isActive on it to tell whether a login is already
     * in progress.
     */
    private var mainJob: Job? = null

    suspend fun isAuthCheck (
        username: String,
        password: String
    ): Boolean = suspendCoroutine { cont ->
        cont.resume(false)
    }

    internal val utils = Utils(context)
    /**
     * Created with no replay or buffer, so emit returns at once when nobody is collecting, and
     * only callers already waiting in auth receive the value.
     */
    internal val authComplete = MutableSharedFlow<Result<Boolean>>()

    suspend fun auth (
        username: String,
        password: String,
        onAuth: (Result<Boolean>) -> Unit
    ) {
        // если запущена
        if (mainJob?.isActive == true) {
            // A login is already running, so this caller waits for its result instead. The flow
            // has no replay, so a result emitted before collecting starts is missed. Only the
            // first result is taken, so the call returns once that login has ended.
            onAuth(authComplete.first())
            return
        }

        if (isAuthCheck(username, password)) {
            return
        }

        // The login's job is kept while it runs, so a second call waits on its result; join makes
        // auth return only after every stage has completed.
        mainJob = launch(Dispatchers.Main + exceptionHandler) {
                // Starting with no cookies makes the profile request redirect to the sign-on form,
                // which partFirst checks for; the completion callback is ignored.
                CookieManager.getInstance().removeAllCookies { }
                initWebView()
                if (!partFirst()) {
                    onAuth(Result.failure(Exception("Part first not complete")))
                    authComplete.emit(Result.failure(Exception("Part first not complete")))
                    return@launch
                }
                delay(500)

                if (!partSecond(username, password)) {
                    onAuth(Result.failure(Exception("Part second not complete")))
                    authComplete.emit(Result.failure(Exception("Part second not complete")))
                    return@launch
                }

                // Success is reported even if finalStage found no cookie for the profile URL.
                finalStage()
                onAuth(Result.success(true))
                authComplete.emit(Result.success(true))
            }
        mainJob?.join()
    }

    internal val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
    }

    /**
     * Runs later on the main scope, so it returns before clearing is done; once the stored value
     * is "", isAuth returns false and getAuthCookie returns "".
     */
    fun resetCookie() {
        launch {
            CookieManager.getInstance().removeAllCookies { }
            sharedPreferences.edit().putString(COOKIE_PROGUAP_KEY, "").apply()
        }
    }

    /**
     * Returns "" when no cookie has been stored.
     */
    fun getAuthCookie(): String =
        sharedPreferences.getString(COOKIE_PROGUAP_KEY, "").toString()

    /**
     * An empty or blank stored cookie counts as logged out.
     */
    fun isAuth(): Boolean {
        val cookie = sharedPreferences.getString(COOKIE_PROGUAP_KEY, "")
        return !cookie.isNullOrBlank()
    }

    /**
     * Copies the stored cookie string back into the WebView cookie store for the main domain, so a
     * later WebView load can reuse the saved session.
     */
    fun setCookie() {
        CookieManager.getInstance().setCookie(MAIN_DOMAIN, getAuthCookie())
    }

    private var webView: WebView? = null
    // Init WebView
    internal fun initWebView() {
        // True on API 28 and later when the code runs in a process whose name differs from the
        // package name; then no WebView is created, webView stays null, getUrlFinishedLoading
        // returns "" and partFirst fails.
        val processNeeded = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                context.packageName != Application.getProcessName()

        // The WebView is created once and reused by later logins.
        if (webView == null && !processNeeded) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Предотвратите слияние каталогов данных.
                    val processName = Application.getProcessName()
                    if (context.packageName != processName) {
                        WebView.setDataDirectorySuffix(processName)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            webView = WebView(context)
            // JavaScript must be on both for the injected javascript: URLs and for the bridge
            // calls they make.
            webView?.settings?.javaScriptEnabled = true
            // "HTMLOUT" is the name the script from getJSCommandGetGroup calls as window.HTMLOUT.
            webView?.addJavascriptInterface(jsInteface, "HTMLOUT")
        }
    }

    // Receives profile fields read from the page by injected JavaScript
    private val jsInteface = object {
        // Bridge methods are called off the main thread, so each one moves its load, change and
        // save of the user into a coroutine on this main-thread scope; finalStage does not wait
        // for these saves.
        @JavascriptInterface
        fun setFirstName(firstName: String) {
            launch {
                val user = utils.loadUser()
                user.first_name = firstName
                utils.saveUser(user)
            }
        }

        @JavascriptInterface
        fun setLastName(lastName: String) {
            launch {
                val user = utils.loadUser()
                user.last_name = lastName
                utils.saveUser(user)
            }
        }

        @JavascriptInterface
        fun setPhoto(photoUrl: String) {
            launch {
                val user = utils.loadUser()
                user.image = photoUrl
                utils.saveUser(user)
            }
        }

        @JavascriptInterface
        fun setGroup(group: String) {
            launch {
                val user = utils.loadUser()
                user.group = group
                utils.saveUser(user)
            }
        }
    }


    internal suspend fun partFirst(): Boolean {
        // With no cookie sent, a successful redirect lands on the sign-on form.
        webView?.loadUrl(AUTH_URL, mapOf("cookie" to ""))
        val url = getUrlFinishedLoading()
        // contains rather than equality, because the landed URL carries query parameters after the
        // form's path.
        return url.contains(AUTH_SEGMENT_FORM)
    }

    internal suspend fun partSecond(username: String, password: String): Boolean {
        // The script fills and submits the form; the page that finishes loading next tells whether
        // the login got through.
        webView?.loadUrl(getJSCommands(username, password))
        var url = getUrlFinishedLoading(2)
        // An interstitial page that must be confirmed before the profile loads.
        if (url == VACINATION_URL) {
            // Confirm the vaccination page to get through to the profile
            webView?.loadUrl(getJSCommandClickVacination())
            url = getUrlFinishedLoading(2)
        }

        // Success only when the final URL equals the profile URL exactly.
        return url == AUTH_URL
    }

    internal suspend fun finalStage() {
        val cookieManager = CookieManager.getInstance()
        // getCookie returns every cookie for that URL as one "name=value; name2=value2" string, or
        // null, which becomes "".
        val cookie = cookieManager?.getCookie(AUTH_URL) ?: ""

        sharedPreferences.edit().putString(COOKIE_PROGUAP_KEY, cookie).apply()
        // работа со второй страницей
        webView?.loadUrl(getJSCommandClickCookiesAccept())
        webView?.loadUrl(getJSCommandGetGroup())
        delay(500)
    }

    /**
     * Suspends until the next page finishes loading and resumes with its URL, or with "" on a load
     * error of the page itself, without a WebView, or when no page finishes within PAGE_TIMEOUT,
     * so the caller's URL checks then fail. The client is swapped back to a plain
     * WebViewClient before resuming, so a later page event cannot resume the same continuation
     * twice.
     */
    private suspend fun getUrlFinishedLoading(stage: Int = 0):
            String = withTimeoutOrNull(PAGE_TIMEOUT) { suspendCancellableCoroutine<String> { cont ->
        if (webView == null) cont.resume("")
        // The coroutine runs on the main thread and does not yield between loadUrl and this
        // assignment, so the page callbacks, which are also delivered on the main thread, cannot
        // arrive before this client is set.
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                webView?.webViewClient = WebViewClient()
                cont.resume(url.toString())
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // An image or script that fails does not fail the page.
                if (request?.isForMainFrame == false) return
                webView?.webViewClient = WebViewClient()
                cont.resume("")
            }
        }
    } } ?: ""

    // Escapes a value for use inside a single-quoted JavaScript string
    private fun escapeJs(value: String): String =
        value.replace("\\", "\\\\").replace("'", "\\'")

    /**
     * Each value goes through escapeJs, which escapes backslashes before quotes so the added
     * backslashes are not doubled; for example a'b becomes a\'b and the quoted string stays
     * closed.
     */
    private fun getJSCommands(username: String, password: String): String {
        return "javascript:(function(){" +
                "document.getElementById('username').value='${escapeJs(username)}';" +
                "document.getElementById('password').value='${escapeJs(password)}';" +
                "document.getElementById('rememberMe').checked=true;" +
                "document.getElementById('kc-login').click();" +
                "})()"
    }

    private fun getJSCommandClickCookiesAccept(): String {
        return "javascript:(function(){" +
                "document.getElementsByClassName('btn btn-sm btn-info btn-outline')[0].click();" +
                "})()"
    }

    private fun getJSCommandClickVacination(): String {
        return "javascript:(function(){\n" +
                "    document.getElementsByClassName('btn btn-sm btn-primary')[0].click();\n" +
                "})()"
    }

    private fun getJSCommandGetGroup(): String {
        return "javascript:(function(){\n" +
                " window.HTMLOUT.setFirstName(document.getElementsByClassName('card-body')[0].getElementsByTagName('h3')[0].textContent.split(' ')[1]);\n"+
                " window.HTMLOUT.setLastName(document.getElementsByClassName('card-body')[0].getElementsByTagName('h3')[0].textContent.split(' ')[0]);\n"+
                " window.HTMLOUT.setGroup(document.getElementsByClassName('list-group-item')[1].getElementsByClassName('fw-light lh-base')[0].textContent);\n" +
                " window.HTMLOUT.setPhoto(document.getElementsByClassName('profile_image_wrap profile_image_lg outline-success mb-3')[0].getElementsByClassName('profile_image')[0].src);\n"+
                "})()"
    }
}
