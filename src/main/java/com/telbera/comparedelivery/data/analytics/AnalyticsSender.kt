/*
 * Contract for reporting analytics: user properties, and events by name or as AnalyticData.
 */
package com.telbera.comparedelivery.data.analytics

import com.dev.proguap.di.analytics.AnalyticData

interface AnalyticsSender {
    fun setPropertiesUser(prop: Map<String, String?>)
    fun send(name: String)
    fun send(event: AnalyticData)
}
