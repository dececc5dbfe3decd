/*
 * Binds a DayRasp: a day of -1 hides the recycler and shows the no_par message, a null item hides
 * both, and other days change nothing.
 */
package com.dev.proguap.Adapters.viewHolders.raspViewHolders

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dev.proguap.Fragments.raspFragment.RaspFragmentDev
import com.dev.proguap.Fragments.raspGuap.Obj.DayRasp
import com.dev.proguap.R
import com.telbera.delegateadapterlibrary.DelegateHolder

class DayViewHolder: DelegateHolder {
    constructor(context: Context) : super(context) {
        classObject = DayRasp::class.java
        layoutId = R.layout.day_fragment
    }

    constructor(view: View) : super(view) {
        classObject = DayRasp::class.java
        layoutId = R.layout.day_fragment
    }

    override fun bind(o: Any?) {
        if(o != null) {
            // Non-null items of another type throw here.
            val rasp = o as DayRasp
            // Days other than -1 leave both views' visibility as the layout or an earlier bind set
            // it.
            if (rasp.day == -1) {
                containerView.findViewById<RecyclerView>(R.id.recycler).visibility = View.GONE
                containerView.findViewById<LinearLayout>(R.id.no_par).visibility = View.VISIBLE
                // A name equal to "Сегодня" gets its own sentence; any other name, e.g. "X",
                // becomes "X, пар нет!".
                val text = if (rasp.name == "Сегодня") "Сегодня пар нет!" else rasp.name + ", пар нет!"
                containerView.findViewById<TextView>(R.id.text_not_par).text = text

            }
        } else {
            containerView.findViewById<RecyclerView>(R.id.recycler).visibility = View.GONE
            containerView.findViewById<LinearLayout>(R.id.no_par).visibility = View.GONE
        }
    }

    companion object {
        /**
         * Lives in the companion, so one listener is shared by every DayViewHolder instance.
         */
        var onRaspPara: RaspFragmentDev.RaspParainfoListener? = null
    }
}
