/*
 * Wrapper for the top-level response object and its "eres" array, the same array that Ere.parce
 * reads by hand.
 */
package com.dev.proguap.obj.semestrResult

import com.google.gson.annotations.SerializedName


data class SemestrObj(
    @SerializedName("eres")
    var eres: List<Ere> = listOf()
)
