/*
 * Checks that opening the schedule screen as an authorized user makes Firebase Analytics log an
 * "open_rasp" event. A listener on the analytics connector gathers each event's name from its
 * extras until the event shows up or the wait runs out.
 */
package com.dev.proguap.widget

import com.dev.proguap.AppTest
import com.dev.proguap.RaspActivity
import com.dev.proguap.Utils.Utils
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.connector.AnalyticsConnector
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest : AppTest() {
    @Test
    fun openingTheScheduleIsLogged() {
        // Firebase Analytics reports each event it logs to the listeners of its connector.
        val logged = ArrayList<String?>()
        val connector = FirebaseApp.getInstance().get(AnalyticsConnector::class.java)
        // The listener may run off the test thread, so every access to the list is synchronized;
        // an event without extras adds null.
        val handle = connector.registerAnalyticsConnectorListener("clx") { _, extras ->
            synchronized(logged) { logged.add(extras?.getString("name")) }
        }
        try {
            val utils = Utils(app)
            val user = utils.loadUser()
            // The flag is saved before the activity is built, so the screen finds an authorized
            // user when it starts.
            user.is_auth_rasp = true
            utils.saveUser(user)
            Robolectric.buildActivity(RaspActivity::class.java).setup()
            // Logging does not happen at once, so the check polls through waitFor with a limit of
            // 20 instead of asserting right away.
            assertTrue(waitFor(20) { synchronized(logged) { "open_rasp" in logged } })
        } finally {
            // Unregistering in finally, even after a failed assertion, keeps this listener from
            // gathering events in later tests; the handle may be null.
            handle?.unregister()
        }
    }
}
