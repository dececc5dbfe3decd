/*
 * Checks where SplashScreen sends each kind of stored user. routeOf writes the two sign-in flags
 * into the stored user and starts SplashScreen with an optional page extra. It then asserts that
 * SplashScreen finishes itself and returns the Intent it started. The test compares that Intent's
 * target class and its page extra.
 */
package com.dev.proguap

import android.content.Intent
import com.dev.proguap.Utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashScreenTest : AppTest() {

    private fun routeOf(isAuth: Boolean, isAuthRasp: Boolean, page: String? = null): Intent {
        val utils = Utils(app)
        // The user is loaded before it is saved, so every other stored field stays as the previous
        // call left it and only the two flags change.
        val user = utils.loadUser()
        user.is_auth = isAuth
        user.is_auth_rasp = isAuthRasp
        utils.saveUser(user)
        val launch = Intent(app, SplashScreen::class.java).putExtra("page", page)
        val splash = Robolectric.buildActivity(SplashScreen::class.java, launch).setup().get()
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun routesEachKindOfUser() {
        assertEquals(LoginActivity::class.java.name, routeOf(false, false).component!!.className)
        assertEquals(MainActivity::class.java.name, routeOf(true, false).component!!.className)
        assertEquals(RaspActivity::class.java.name, routeOf(false, true).component!!.className)
        // A page asked for, as the widget's tap asks for the schedule, is handed on.
        assertEquals("rasp", routeOf(true, false, "rasp").getStringExtra("page"))
    }
}
