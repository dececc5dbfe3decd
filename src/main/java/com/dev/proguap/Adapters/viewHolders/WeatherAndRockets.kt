/*
 * Pairs one WeatherPocket with one Rockets as a single Serializable row item for
 * WeatherViewHolder.
 */
package com.dev.proguap.Adapters.viewHolders

import com.dev.proguap.obj.News.Rockets
import com.dev.proguap.obj.News.WeatherPocket
import java.io.Serializable

data class WeatherAndRockets(val weatherPocket: WeatherPocket,val rockets: Rockets): Serializable
