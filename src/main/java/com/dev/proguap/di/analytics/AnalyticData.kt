/*
 * Holds an analytics event's name and its parameters, which default to empty.
 */
package com.dev.proguap.di.analytics

data class AnalyticData(
    val name: String,
    val params: Map<String, Any> = mapOf(),
)
