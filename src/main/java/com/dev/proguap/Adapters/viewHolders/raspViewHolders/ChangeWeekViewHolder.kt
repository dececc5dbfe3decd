/*
 * Draws the week switch row: a ChangeWeek picks one of two week names, tints the icon, and may put
 * a date in front. The logic sits in companion functions, so it can be called with any view
 * holding the text and icon ids.
 */
package com.dev.proguap.Adapters.viewHolders.raspViewHolders

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dev.proguap.Fragments.raspFragment.RaspFragmentDev
import com.dev.proguap.R
import com.telbera.delegateadapterlibrary.DelegateHolder
import java.util.Locale

class ChangeWeekViewHolder: DelegateHolder {
    constructor(context: Context) : super(context) {
        classObject = ChangeWeek::class.java
        layoutId = R.layout.item_tumbler_switch_week
    }

    constructor(view: View) : super(view) {
        classObject = ChangeWeek::class.java
        layoutId = R.layout.item_tumbler_switch_week
    }

    override fun bind(o: Any?) {
        // The cast fails on null or any non-ChangeWeek item.
        val obj = o as ChangeWeek
        init(obj, containerView)
    }

    companion object {
        fun initChetn(textView: TextView, icon: ImageView) {
            // Text and tint change only when the shown name differs, so a recycled view already
            // showing this name keeps its current tint.
            if (textView.text != RaspFragmentDev.getWeekName(1)) {
                textView.text = RaspFragmentDev.getWeekName(1)
                icon.setColorFilter(ContextCompat.getColor(icon.context, R.color.Blue), PorterDuff.Mode.SRC_IN)
            }
        }

        fun initNotChetn(textView: TextView, icon: ImageView) {
            if (textView.text != RaspFragmentDev.getWeekName(0)) {
                textView.text = RaspFragmentDev.getWeekName(0)
                icon.setColorFilter(ContextCompat.getColor(icon.context, R.color.Red), PorterDuff.Mode.SRC_IN)
            }
        }

        fun init(obj: ChangeWeek, v: View) {
            // Only week 1 gets the Blue name; every other value, including 0 or negatives, gets
            // the Red one.
            if (obj.week == 1) {
                initChetn(v.findViewById<TextView>(R.id.text), v.findViewById<ImageView>(R.id.icon))
            } else {
                initNotChetn(v.findViewById<TextView>(R.id.text), v.findViewById<ImageView>(R.id.icon))
            }
            // Runs after the name is set: date "Mon" and name "Week A" give "Mon, week a". That
            // text no longer equals the bare name, so the next bind rewrites and retints it.
            obj.date?.let { v.findViewById<TextView>(R.id.text).text = "$it, ${v.findViewById<TextView>(R.id.text).text.toString().lowercase(Locale.getDefault())}" }
        }
    }
}
