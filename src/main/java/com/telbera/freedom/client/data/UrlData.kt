/*
 * A serializable URL paired with a timestamp, used to pick the newer copy.
 */
package com.telbera.freedom.client.data

import kotlinx.serialization.Serializable

@Serializable
data class UrlData(
    val url: String,
    val time: Long
)
