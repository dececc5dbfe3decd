package com.dev.proguap

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.After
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

    @After
    fun stopApp() {
        stopKoin()
    }
}
