/*
 * Robolectric tests that hand data-only messages straight to SUAIFirebaseMessagingService and read
 * back what it stores in the USER_PROPERTIES preferences, and that run MyJobService and inspect
 * its notification. receive creates a new service for each message, so only the preferences link
 * one call to the next.
 */
package com.dev.proguap.widget

import android.app.NotificationManager
import android.content.Context
import com.dev.proguap.AppTest
import com.dev.proguap.SUAIFirebaseMessagingService
import com.dev.proguap.Utils.MyJobService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushMessageTest : AppTest() {
    private fun receive(vararg data: Pair<String, String>) {
        val service = Robolectric.buildService(SUAIFirebaseMessagingService::class.java).create().get()
        val message = RemoteMessage.Builder("freedom_topic")
        data.forEach { message.addData(it.first, it.second) }
        service.onMessageReceived(message.build())
    }

    private fun stored(): Pair<String?, Long> {
        val prefs = app.getSharedPreferences("USER_PROPERTIES", Context.MODE_PRIVATE)
        // A key that was never written reads as null or 0.
        return prefs.getString("main_url", null) to prefs.getLong("main_url_time_update", 0)
    }

    @Test
    fun messageUrlAndTimeAreStored() {
        receive("url" to "https://pro.guap.ru/inside/profile", "time" to "1700000000")
        assertEquals("https://pro.guap.ru/inside/profile" to 1700000000L, stored())
    }

    @Test
    fun incompleteMessagesChangeNothing() {
        // Only this first message has both a url and a numeric time; the three after it, with a
        // non-numeric time or a missing key, must leave its pair in place.
        receive("url" to "https://pro.guap.ru/", "time" to "1700000000")
        receive("url" to "https://guap.ru/", "time" to "завтра")
        receive("time" to "1800000000")
        receive("url" to "https://guap.ru/rasp/")
        assertEquals("https://pro.guap.ru/" to 1700000000L, stored())
    }

    @Test
    fun scheduledJobPostsItsNotificationWithAnIconAndFinishes() {
        val service = Robolectric.buildService(MyJobService::class.java).create().get()
        // false tells the system that no work is left running.
        assertFalse(service.onStartJob(null))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() also fails unless exactly one notification was posted.
        assertNotNull(shadowOf(manager).allNotifications.single().smallIcon)
    }
}
