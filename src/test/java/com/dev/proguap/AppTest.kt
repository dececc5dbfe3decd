package com.dev.proguap

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import androidx.core.app.JobIntentService
import androidx.core.content.FileProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Before
import java.net.Socket
import org.robolectric.Shadows.shadowOf
import org.koin.core.context.stopKoin

/** Base of the app's tests: the application as Robolectric starts it, and a way to wait on the main looper. */
abstract class AppTest {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Steps the main looper until [done] holds or [seconds] pass; false on time-out. */
    fun waitFor(seconds: Int = 10, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** The replacement servers start with the test run (pom); this waits until they answer. */
    @Before
    fun waitForServers() {
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            try {
                Socket("127.0.0.1", 8000).close()
                return
            } catch (e: Exception) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(200)
            }
        }
    }

    /** The install-time permissions of the manifest, which a device grants at install and Robolectric does not. */
    @Before
    fun grantInstallPermissions() {
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE)
    }

    /** A device creates each content provider of the manifest when the process starts; Robolectric does not. */
    @Before
    @Suppress("UNCHECKED_CAST")
    fun createProviders() = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
        .providers.forEach { Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it) }

    /**
     * What the libraries keep for the whole process, which each test starts without, as a new process does: the
     * design library's snackbar on show (a new one waits behind it, held only weakly), and the job scheduler and
     * the file folders that JobIntentService and FileProvider kept from the first application they met.
     */
    @Before
    fun noStateOfAnotherTest() {
        fun field(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }
        field(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager").set(null, null)
        (field(JobIntentService::class.java, "sClassWorkEnqueuer").get(null) as MutableMap<*, *>).clear()
        (field(FileProvider::class.java, "sCache").get(null) as MutableMap<*, *>).clear()
    }

    /** A request for a part of a page, such as an image at [url], as a WebView reports its load error. */
    fun subResource(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @After
    fun stopApp() {
        stopKoin()
    }
}
