/*
 * Shows a SearchItem as one text row in item_list_alert for the delegate adapter, which matches
 * items to this holder by the SearchItem class. Each bind sets the name, dp-based padding and text
 * size, and sends taps to the shared companion listener.
 */
package com.dev.proguap.Adapters.viewHolders

import android.content.Context
import android.view.View
import android.widget.TextView
import com.dev.proguap.R
import com.dev.proguap.Utils.Utils
import com.telbera.delegateadapterlibrary.DelegateHolder

class SearchViewHolder : DelegateHolder {
    constructor(context: Context) : super(context) {
        classObject = SearchItem::class.java
        layoutId = R.layout.item_list_alert
    }

    constructor(view: View) : super(view) {
        classObject = SearchItem::class.java
        layoutId = R.layout.item_list_alert
    }

    override fun bind(item: Any?) {
        // Any other item type, or null, fails here with an exception.
        val searchItem = item as SearchItem
        containerView.findViewById<TextView>(R.id.TextItem).text = searchItem.name
        containerView.findViewById<TextView>(R.id.TextItem)
            .setPadding(
                Utils.dpToPixels(15, containerView.context).toInt(),
                Utils.dpToPixels(8, containerView.context).toInt(),
                0,
                Utils.dpToPixels(8, containerView.context).toInt()
            )
        containerView.findViewById<TextView>(R.id.TextItem).textSize = 16f
        containerView.findViewById<TextView>(R.id.TextItem)
            .setOnClickListener { onClickListener?.invoke(searchItem) }
    }

    companion object {
        /**
         * Every SearchViewHolder shares this listener, so setting it replaces the handler for all
         * rows; while it is null, taps do nothing.
         */
        var onClickListener: ((SearchItem) -> Unit)? = null
    }
}
