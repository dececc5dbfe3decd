/*
 * Pairs a rocket total with a list of top entries that is empty by default.
 */
package com.dev.proguap.obj.News

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Rockets(@SerializedName("rockets") var rockets: Int = 0,
                   @SerializedName("top") var top: List<Top> = emptyList()) : Serializable
