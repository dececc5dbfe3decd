/*
 * Binds a PaddingItem into a blank row whose padding frame is made as tall as its dp value in
 * pixels.
 */
package com.dev.proguap.Adapters.viewHolders.raspViewHolders

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.dev.proguap.R
import com.dev.proguap.Utils.Utils
import com.telbera.delegateadapterlibrary.DelegateHolder

class PaddingViewHolder: DelegateHolder {
    constructor(context: Context) : super(context) {
        classObject = PaddingItem::class.java
        layoutId = R.layout.item_padding
    }

    constructor(view: View) : super(view) {
        classObject = PaddingItem::class.java
        layoutId = R.layout.item_padding
    }

    override fun bind(item: Any?) {
        // A null or non-PaddingItem item makes this cast throw.
        item as PaddingItem
        val lp = containerView.findViewById<FrameLayout>(R.id.padding).layoutParams
        // The pixel value is truncated by toInt, e.g. 1 dp at density 2.625 gives 2.
        lp.height =
            Utils.dpToPixels(item.dp, containerView.findViewById<FrameLayout>(R.id.padding).context)
                .toInt()
        // Reassigning layoutParams makes the view lay out again with the new height.
        containerView.findViewById<FrameLayout>(R.id.padding).layoutParams = lp
    }
}
