package com.dev.proguap

import android.app.Application
import android.os.Looper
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

    /**
     * The design library keeps the snackbar on show in one manager for the whole process, and a new
     * one waits, held only weakly, until that one has gone; each test starts as a new process, with none.
     */
    @Before
    fun noSnackbarOfAnotherTest() = Class.forName("com.google.android.material.snackbar.SnackbarManager")
        .getDeclaredField("snackbarManager").run { isAccessible = true; set(null, null) }

    @After
    fun stopApp() {
        stopKoin()
    }
}
