/*
 * Sends analytics events and user properties to Firebase Analytics. Event parameters are copied
 * into a Bundle, and every event is also written to the debug log before it is logged.
 */
package com.dev.proguap.di.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.telbera.comparedelivery.data.analytics.AnalyticsSender

class AnalyticsSenderFirebaseImpl(applicationContext: Context): AnalyticsSender {

    private var firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)

    override fun setPropertiesUser(mapParams: Map<String, String?>) {
        // Each entry becomes one user property, and a null value is passed on unchanged.
        mapParams.forEach { (name, value) ->
            firebaseAnalytics.setUserProperty(name, value)
        }
    }

    override fun send(analyticData: AnalyticData) {
        val analyticsParams = Bundle()
        // Only String, Boolean and Int values are copied. A value of any other type, such as a
        // Long or Double, is dropped without notice.
        analyticData.params.forEach { (key, value) ->
            when(value) {
                is String -> analyticsParams.putString(key, value)
                is Boolean -> analyticsParams.putBoolean(key, value)
                is Int -> analyticsParams.putInt(key, value)
            }
        }

        sendEvent(analyticData.name, analyticsParams)
    }

    override fun send(name: String) {
        sendEvent(name, Bundle())
    }

    private fun sendEvent(name: String, params: Bundle) {
        Log.d("Event_send", "$name : $params")
        firebaseAnalytics.logEvent(name, params)
    }
}
