/*
 * Binds a ParaItem to the para_item layout. It maps the lesson type code to a label and colour,
 * builds the group, room and time text, and picks padding and background from the item's
 * ParaPosition. A click on para_main hands the Para to onRaspPara. Only the View constructor sets
 * that listener, so holders built from a Context ignore clicks. Pixel sizes from dpi are cached
 * per holder in hashMap.
 */
package com.dev.proguap.Adapters.viewHolders.raspViewHolders

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.dev.proguap.Fragments.raspFragment.RaspFragmentDev
import com.dev.proguap.Fragments.raspGuap.Adapters.ParsAdapter
import com.dev.proguap.Fragments.raspGuap.Obj.Para
import com.dev.proguap.R
import com.dev.proguap.Utils.Utils
import com.telbera.delegateadapterlibrary.DelegateHolder
import kotlinx.android.synthetic.main.para_item.view.*

class ParaViewHolder : DelegateHolder {
    // Both constructors set the same classObject and layoutId, so either way the holder pairs
    // ParaItem with para_item.
    constructor(context: Context) : super(context) {
        classObject = ParaItem::class.java
        layoutId = R.layout.para_item
    }

    constructor(view: View) : super(view) {
        classObject = ParaItem::class.java
        layoutId = R.layout.para_item
        // The view's context must implement RaspParainfoListener, or this cast throws a
        // ClassCastException.
        onRaspPara = view.context as RaspFragmentDev.RaspParainfoListener
    }

    override fun bind(item: Any?) {
        // Throws if item is null or not a ParaItem.
        val paraItem = item as ParaItem

        var para = paraItem.para

        // Only these four codes set name_type, and any other code leaves its text and colour as
        // they were.
        when (para.type) {
            "Л" -> {
                containerView.name_type.text =  "Лекция"
                containerView.name_type.setTextColor(containerView.name_type.context.resources.getColor(R.color.purple))
            }
            "ЛР" -> {
                containerView.name_type.text = "Лабораторная работа"
                containerView.name_type.setTextColor(containerView.name_type.context.resources.getColor(R.color.Aqua))
            }
            "ПР" -> {
                containerView.name_type.text = "Практическая работа"
                containerView.name_type.setTextColor(containerView.context.resources.getColor(R.color.Orange))
            }
            "КР" -> {
                containerView.name_type.text = "Курсовая работа"
                containerView.name_type.setTextColor(containerView.name_type.context.resources.getColor(R.color.Green))
            }
        }

        // A single group shows its name, otherwise a count with a Russian plural: 3 gives "3
        // группы", 5 gives "5 групп".
        if(para.countGroup == 1) {
            containerView.name_group.text = para.groupsText
        }else  containerView.name_group.text = "${para.countGroup}"+ if (para.countGroup <= 4) " группы" else " групп"

        containerView.para_main.setOnClickListener {
            onRaspPara?.onEvent(para)
        }
        containerView.prep.text = para.prepsText
        // Missing values arrive as the literal string "null", so build "A" with rooms "101" shows
        // "A 101", and build alone shows just the building.
        if (para.rooms != "null") {
            containerView.name_aud.text = para.build + " " + para.rooms
        } else {
            if (para.build !="null") {
                containerView.name_aud.text = para.build
            }else containerView.name_aud.text = "Не указано"
        }
        // Lesson number 9 replaces the room text with dept and hides the number, but it still
        // indexes the time tables at 8 below.
        if (para.less == 9) {
            containerView.name_aud.text = para.dept
            containerView.num_para.text = ""
        } else {
            containerView.num_para.text = "${para.less}"
        }

        containerView.prep.setEllipsize(TextUtils.TruncateAt.END)
        containerView.name_para.text = para.disc

        // Lesson numbers start at 1, so less 1 reads index 0, and less must not exceed the length
        // of start_time or end_time.
        containerView.time_start.text = ParsAdapter.start_time[para.less - 1]
        containerView.end_time.text = ParsAdapter.end_time[para.less - 1]

        // Only TOP keeps a 3dp top padding, while the other positions differ only in background.
        when(paraItem.pos){
            ParaPosition.TOP -> {
                containerView.para_main.setPadding(dpi(8), dpi(3), dpi(8), dpi(8))
                containerView.para_main.setBackgroundResource(R.drawable.top_base_rasp)
            }
            ParaPosition.MIDDLE -> {
                containerView.para_main.setPadding(dpi(8), 0, dpi(8), dpi(8))
                containerView.para_main.setBackgroundResource(R.drawable.midle_base_rasp)
            }
            ParaPosition.BOTTOM -> {
                containerView.para_main.setPadding(dpi(8), 0, dpi(8), dpi(8))
                containerView.para_main.setBackgroundResource(R.drawable.bottom_base_rasp)
            }

            ParaPosition.OVERCORNER -> {
                containerView.para_main.setPadding(dpi(8), 0, dpi(8), dpi(8))
                containerView.para_main.setBackgroundResource(R.drawable.bg_card_over)
            }
        }
    }

    // Maps a dp value to its pixel size for this holder's context.
    val hashMap = HashMap<Int,Int>()

    // Caches dp-to-pixel conversions
    fun dpi(dp:Int): Int {
        // On a miss it converts, stores and returns the value, so dpi(8) is computed once and then
        // read from the map.
        return hashMap.getOrElse(dp){
            hashMap[dp] = Utils.dpToPixels(dp, containerView.context).toInt()
            return@getOrElse hashMap[dp]!!
        }
    }

    // Stays null unless the View constructor assigned it, and then clicks do nothing.
    var onRaspPara: RaspFragmentDev.RaspParainfoListener? = null
}
