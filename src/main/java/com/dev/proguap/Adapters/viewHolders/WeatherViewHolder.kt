/*
 * Shows a WeatherAndRockets item in item_weather: a weather icon chosen by condition code, the
 * rounded maximum temperature, the condition text and a rocket count. Taps on the rockets frame go
 * to the host context when that context implements OnRocketsListener.
 */
package com.dev.proguap.Adapters.viewHolders

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dev.proguap.Fragments.authFragment.AuthFragment
import com.dev.proguap.R
import com.dev.proguap.obj.News.Rockets
import com.telbera.delegateadapterlibrary.DelegateHolder

class WeatherViewHolder : DelegateHolder {
    /**
     * Stays null when the context is not an OnRocketsListener, because each constructor catches
     * the failed cast; a null listener makes rockets taps do nothing.
     */
    var onClick : OnRocketsListener? = null

    constructor(context: Context) : super(context) {
        classObject = WeatherAndRockets::class.java
        layoutId = R.layout.item_weather
        try{
            onClick = containerView.context as OnRocketsListener
        } catch (e:java.lang.Exception){

        }
    }

    constructor(view: View) : super(view) {
        classObject = WeatherAndRockets::class.java
        layoutId = R.layout.item_weather
        try{
            onClick = containerView.context as OnRocketsListener
        } catch (e:java.lang.Exception){

        }
    }

    override fun bind(item: Any?) {
        val weatherAndRockets = item as WeatherAndRockets
        val weatherPocket = weatherAndRockets.weatherPocket
        // Only positive values get a plus sign; negative numbers already carry their minus, and
        // zero gets no sign.
        val sign = if (weatherPocket.tempMax > 0) "+" else ""

        // Icon by weather condition code range
        containerView.findViewById<ImageView>(R.id.icon_weather).setImageResource(
        when (weatherPocket.id) {
            in 200..232 -> R.drawable.ic_drizzle
            in 300..321 -> R.drawable.ic_drizzle
            in 500..531 -> R.drawable.ic_drizzle
            in 600..622 -> R.drawable.ic_snow
            in 701..781 -> R.drawable.ic_mist
            // Exact 800 and 801 are checked apart from the 802..804 range; codes outside every
            // range, such as 250, fall to the clouds icon.
            800 -> R.drawable.ic_sunny
            801 -> R.drawable.ic_clouds
            in 802..804 -> R.drawable.ic_cloudy
            else -> R.drawable.ic_clouds
        })

        AuthFragment.initTouchEventAnimate(containerView.findViewById(R.id.rockets))
        containerView.findViewById<FrameLayout>(R.id.rockets).setOnClickListener {
            onClick?.onClick(weatherAndRockets.rockets)
        }

        // Math.rint rounds half to even: 3.6 gives +4°, and 2.5 gives +2°.
        containerView.findViewById<TextView>(R.id.temp).text = sign+"${Math.rint(weatherPocket.tempMax).toInt()}°"
        containerView.findViewById<TextView>(R.id.desc_temp).text = weatherPocket.conditions.capitalize()
        containerView.findViewById<TextView>(R.id.num).text = weatherAndRockets.rockets.rockets.toString()
    }

    interface OnRocketsListener{
        fun onClick(rockets: Rockets)
    }
}
