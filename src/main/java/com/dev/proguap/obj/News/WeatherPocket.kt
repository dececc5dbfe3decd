/*
 * Weather data: conditions text, an id and current, maximum and minimum temperatures as Doubles,
 * defaulting to empty or zero.
 */
package com.dev.proguap.obj.News

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class WeatherPocket(@SerializedName("conditions") var conditions: String = "",
                         @SerializedName("id") var id: Int = 0,
                         @SerializedName("temp") var temp: Double = 0.toDouble(),
                         @SerializedName("temp_max") var tempMax: Double = 0.toDouble(),
                         @SerializedName("temp_min") var tempMin: Double = 0.toDouble()) : Serializable
