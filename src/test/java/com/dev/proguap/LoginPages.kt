package com.dev.proguap

import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dev.proguap.Data.repositories.ProGuapAuthManager
import org.koin.java.KoinJavaComponent
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Plays the login pages' part for ProGuapAuthManager's hidden WebView: each URL the manager loads is
 * requested from the replacement servers as the WebView would (redirects followed, pro.guap.ru's cookie
 * kept in CookieManager), the form script's credentials are posted to the form, and the profile script's
 * bridge calls get what the profile page shows.
 */
class LoginPages(private val until: (() -> Boolean) -> Unit) {
    var url = ""
    var html = ""
    var answered: WebViewClient? = null
    var pages = 0

    val web: WebView?
        get() = ProGuapAuthManager::class.java.getDeclaredField("webView").let {
            it.isAccessible = true
            it.get(KoinJavaComponent.get(ProGuapAuthManager::class.java)) as WebView?
        }

    private fun fetch(url: String, form: String?): HttpURLConnection {
        val c = URL(url).openConnection() as HttpURLConnection
        c.instanceFollowRedirects = false
        CookieManager.getInstance().getCookie(url)?.let { c.setRequestProperty("Cookie", it) }
        if (form != null) {
            c.requestMethod = "POST"
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            c.outputStream.use { it.write(form.toByteArray()) }
        }
        c.headerFields.filterKeys { it.equals("Set-Cookie", true) }.values.flatten()
            .forEach { CookieManager.getInstance().setCookie(url, it) }
        return c
    }

    private fun load(start: String, form: String? = null) {
        url = start
        var c = fetch(url, form)
        while (c.responseCode in 300..399) {
            url = URL(URL(url), c.getHeaderField("Location")).toString()
            c = fetch(url, null)
        }
        html = c.inputStream.bufferedReader().readText()
    }

    /** Waits for the manager to wait on a page, loads what it asked for and reports the page finished. */
    fun answer() {
        until { web?.let { shadowOf(it).webViewClient }.let { it != null && it.javaClass != WebViewClient::class.java && it !== answered } }
        val web = web!!
        answered = shadowOf(web).webViewClient
        val asked = shadowOf(web).lastLoadedUrl
        if (asked.startsWith("javascript:")) {
            val (login, password) = Regex("value='([^']*)'").findAll(asked).map { URLEncoder.encode(it.groupValues[1], "UTF-8") }.toList()
            val action = Regex("action=\"([^\"]*)\"").find(html)!!.groupValues[1].replace("&amp;", "&")
            load(URL(URL(url), action).toString(), "username=$login&password=$password")
        } else load(asked)
        pages++
        answered!!.onPageFinished(web, url)
    }

    /** Runs the profile script: the bridge gets the name, group and photo from the profile page. */
    fun profile() {
        until { web?.let { shadowOf(it).lastLoadedUrl.contains("HTMLOUT") } == true }
        val bridge = shadowOf(web!!).getJavascriptInterface("HTMLOUT")
        fun js(method: String, value: String) =
            bridge.javaClass.getDeclaredMethod(method, String::class.java).also { it.isAccessible = true }.invoke(bridge, value)
        val name = Regex("<h3>([^<]*)</h3>").find(html)!!.groupValues[1].split(" ")
        js("setFirstName", name[1])
        js("setLastName", name[0])
        js("setGroup", Regex("fw-light lh-base\">([^<]*)<").findAll(html).toList()[1].groupValues[1])
        js("setPhoto", Regex("class=\"profile_image\" src=\"([^\"]*)\"").find(html)!!.groupValues[1])
    }

    /** The whole login as the pages go: the form, the credentials, the profile. */
    fun signIn() {
        answer()
        answer()
        profile()
    }
}
