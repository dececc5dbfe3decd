/*
 * Marks where a para sits in a day's group; initPositionPars appends one ParaItem per para, in
 * order, tagged with its place.
 */
package com.dev.proguap.Adapters.viewHolders.raspViewHolders

import com.dev.proguap.Fragments.raspGuap.Obj.DayRasp
import com.dev.proguap.Fragments.raspGuap.Obj.Para

enum class ParaPosition { TOP, MIDDLE, BOTTOM, OVERCORNER;
    companion object {
        fun initPositionPars(data: MutableList<Any>, day: DayRasp) {
            for (i in day.paras.indices) {
                // One para gets OVERCORNER; three get TOP, MIDDLE, BOTTOM; an empty list adds
                // nothing.
                val pos = if(day.paras.size == 1) {
                    OVERCORNER
                } else if (i == 0) {
                    TOP
                } else if (i == day.paras.size - 1) {
                    BOTTOM
                } else {
                    MIDDLE
                }
                val para: Para = day.paras.get(i)
                // Appends without clearing, after whatever data already holds.
                data.add(ParaItem(para, pos))
            }
        }
    }
}
