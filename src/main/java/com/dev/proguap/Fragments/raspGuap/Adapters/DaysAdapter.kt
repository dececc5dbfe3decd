/*
 * Shows a row of day names in a RecyclerView and highlights the one the user picked. Names come
 * either from a string array or from the name of each DayRasp. Each bound row is grey on a
 * transparent background unless its position equals the selected position, in which case it is
 * styled blue or red depending on activeWeek. A tap first calls the registered listener with the
 * position and styles that row at once. It then stores the position and rebinds every row, so the
 * previous highlight is cleared.
 */
package com.dev.proguap.Fragments.raspGuap.Adapters

import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dev.proguap.Fragments.authFragment.AuthFragment
import com.dev.proguap.Fragments.raspGuap.Obj.DayRasp
import com.dev.proguap.R

class DaysAdapter(types: Array<String>, activeWeek: Int) : RecyclerView.Adapter<DaysAdapter.Holder>() {
    private var names: Array<String> = types
    var activeWeek: Int = activeWeek
    /**
     * -1 matches no position, so every row starts grey until a day is picked.
     */
    private var selected_position = -1 // You have to set this globally in the adapter class
    /**
     * Copies each DayRasp name in list order, so adapter positions match the list indices.
     */
    constructor(dayRasps: List<DayRasp>, activeWeek: Int) : this(ArrayList<String>().apply { dayRasps.forEach { this.add(it.name) } }.toTypedArray(), activeWeek ) { }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.name_day_item, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.text = names[position]
        if (selected_position == position) {
            ChangeActive(holder)
        } else {
            holder.name.setBackgroundColor(holder.name.resources.getColor(R.color.Transparent))
            holder.name.setTextColor(holder.name.resources.getColor(R.color.Gray))
        }

        AuthFragment.initTouchEventAnimate(holder.name)
        holder.name.setOnClickListener {
                // The position passed is the one captured when this row was bound, and the
                // listener runs before the selection is stored.
                onClickListener?.invoke(position)
                ChangeActive(holder)
                setActiveItem(position)
        }
    }

    fun setActiveItem(position: Int) {
        selected_position = position
        // Rebinds all rows because the row that was selected before must be reset to grey as well.
        notifyDataSetChanged()
    }

    fun ChangeActive(holder: Holder) {
        val text = holder.name
        val typedValue = TypedValue()
        val theme = holder.name.context.theme

        // Only week 1 gets the blue theme attribute and drawable; any other value, such as 0 or 2,
        // gets red.
        if (this.activeWeek == 1) {
            theme.resolveAttribute(R.attr.blue_text, typedValue, true)
            text.setTextColor(typedValue.data)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                text.background = holder.itemView.context.getDrawable(R.drawable.outline_fill_blue)
            } else {
                text.background = holder.itemView.context.resources.getDrawable(R.drawable.outline_fill_blue)
            }
        } else {
            theme.resolveAttribute(R.attr.red_text, typedValue, true)
            text.setTextColor(typedValue.data)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                text.background = holder.itemView.context.getDrawable(R.drawable.outline_fill_red)
            } else {
                text.background = holder.itemView.context.resources.getDrawable(R.drawable.outline_fill_red)
            }
        }
    }

    override fun getItemCount(): Int {
        return names.size
    }

    /**
     * Stays null until setOnClickListener is called, in which case taps only move the highlight.
     */
    private var onClickListener: ((Int) -> Unit)? = null
    fun setOnClickListener(onClickListener: (Int) -> Unit) {

        this.onClickListener = onClickListener
    }
    interface OnClickListener {
        fun onClick(position: Int)
    }

    inner class Holder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var name: TextView

        init {
            name = itemView.findViewById(R.id.name_day)
        }
    }
}
