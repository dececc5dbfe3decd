/*
 * Binds an ItemInfo into a square item_info tile and reports taps through the shared OnClickItem
 * callback. The tile side is computed from MainActivity.width, so that value must be set before
 * any tile binds.
 */
package com.dev.proguap.Adapters.viewHolders

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.dev.proguap.MainActivity
import com.dev.proguap.R
import com.dev.proguap.Utils.Utils
import com.telbera.delegateadapterlibrary.DelegateHolder

class ItemInfoViewHolder : DelegateHolder {

    companion object {
        /**
         * One callback shared by all tiles. It receives the tapped item's id, and while it is
         * null, taps do nothing.
         */
        var OnClickItem: ((Int) -> Unit)? = null
    }

    constructor(context: Context) : super(context) {
        classObject = ItemInfo::class.java
        layoutId = R.layout.item_info
    }

    constructor(view: View) : super(view) {
        classObject = ItemInfo::class.java
        layoutId = R.layout.item_info
    }

    override fun bind(item: Any?) {
        val itam = item as ItemInfo
        containerView.findViewById<TextView>(R.id.title).text = itam.title
        containerView.findViewById<ImageView>(R.id.Icon).setImageResource(itam.iconRes)
        val layout = containerView.findViewById<FrameLayout>(R.id.container).layoutParams
        // square tile: two per row
        val width = ( (MainActivity.width - Utils.dpToPixels(40, containerView.context) ) / 2).toInt()
        layout.height = width
        layout.width = width
        containerView.findViewById<FrameLayout>(R.id.container).layoutParams = layout
        containerView.findViewById<FrameLayout>(R.id.container).setOnClickListener {
            if (OnClickItem != null)
                OnClickItem!!(itam.id)
        }
    }

}
