/*
 * Binds a String day title into name_day_item. A null item instead collapses the row to zero
 * height and returns before any text is set.
 */
package com.dev.proguap.Adapters.viewHolders.raspViewHolders

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup

import com.dev.proguap.R
import com.dev.proguap.Utils.Utils
import com.telbera.delegateadapterlibrary.DelegateHolder
import kotlinx.android.synthetic.main.name_day_item.view.*

class TitleViewHolder : DelegateHolder {

    constructor(context: Context) : super(context) {
        classObject = String::class.java
        layoutId = R.layout.name_day_item
    }

    constructor(view: View) : super(view) {
        classObject = String::class.java
        layoutId = R.layout.name_day_item
    }

    override fun bind(item: Any?) {
        if (item == null) {
            // Assigning layoutParams back makes the view lay out again with height 0.
            val lp:ViewGroup.LayoutParams = containerView.layoutParams
            lp.height = 0
            containerView.layoutParams = lp
            return
        }
        // Sets left 0, top 8, right 10 and bottom 10 dp, converted again on every bind.
        containerView.name_day.setPadding(getDp(0), getDp(8), getDp(10), getDp(10))
        // Typeface.NORMAL drops any bold or italic from the layout.
        containerView.name_day.setTypeface(containerView.name_day.typeface, Typeface.NORMAL)
        containerView.name_day.text = item as String
    }

    // Converts dp with Utils.dpToPixels and truncates to Int, without the cache ParaViewHolder.dpi
    // keeps.
    fun getDp(dp: Int): Int = Utils.dpToPixels(dp, containerView.context).toInt()
}
