package com.dev.proguap

import com.dev.proguap.Utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashScreenTest : AppTest() {

    private fun routeOf(isAuth: Boolean, isAuthRasp: Boolean): Class<*> {
        val utils = Utils(app)
        val user = utils.loadUser()
        user.is_auth = isAuth
        user.is_auth_rasp = isAuthRasp
        utils.saveUser(user)
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        return Class.forName(next.component!!.className)
    }

    @Test
    fun routesEachKindOfUser() {
        assertEquals(LoginActivity::class.java, routeOf(false, false))
        assertEquals(MainActivity::class.java, routeOf(true, false))
        assertEquals(RaspActivity::class.java, routeOf(false, true))
    }
}
