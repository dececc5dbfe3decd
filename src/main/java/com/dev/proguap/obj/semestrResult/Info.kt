/*
 * Summary block of an Ere, which Gson fills from the JSON "info" object.
 */
package com.dev.proguap.obj.semestrResult

import com.google.gson.annotations.SerializedName


data class Info(
    @SerializedName("average")
    var average: Any? = null,
    @SerializedName("color")
    var color: String = "",
    @SerializedName("isDebts")
    var isDebts: Boolean = false
)
