/*
 * Internal RecyclerView adapter that shows an array of strings, one per row, using the
 * item_list_alert layout. Taps on a row's TextItem view are reported to the onClick callback by
 * position. Replacing data needs a notify call for the list to refresh.
 */
package com.telbera.easyalertlibrary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dev.proguap.R
import kotlinx.android.extensions.LayoutContainer

internal class AdapterList(var data: Array<String>,
                           val onClick: (position:Int) -> Unit) :
    RecyclerView.Adapter<AdapterList.ViewHolder>() {
    /**
     * containerView is also the holder's itemView, so bind finds TextItem inside that row.
     */
    class ViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun bind(text: String) {
            containerView.findViewById<TextView>(R.id.TextItem).text = text
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_list_alert, parent, false)

        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position])
        // The listener is set again on each bind and captures position at that moment; after moves
        // or inserts without rebinding, a tap reports the earlier position.
        holder.containerView.findViewById<TextView>(R.id.TextItem).setOnClickListener {
            onClick(position)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
