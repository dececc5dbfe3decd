/*
 * A list row whose item is a LoadingType value rather than a data object. Loading shows the
 * progress bar, and ErrorLoad shows an error panel with a refresh card. Tapping refresh fades the
 * panel out and the bar in, then calls the shared OnErrorClickListener so its owner can retry.
 */
package com.dev.proguap.Adapters.viewHolders

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.cardview.widget.CardView
import androidx.core.view.isVisible

import com.dev.proguap.R
import com.dev.proguap.Utils.Utils
import com.telbera.delegateadapterlibrary.DelegateHolder

class LoadingViewHolder : DelegateHolder {

    companion object {
        enum class LoadingType {
            Loading,
            ErrorLoad
        }

        /**
         * Shared by every loading row. While it is null, a refresh tap only changes the visuals.
         */
        var OnErrorClickListener: (() -> Unit)? = null
    }

    constructor(context: Context) : super(context) {
        classObject = LoadingType::class.java
        layoutId = R.layout.item_load
    }

    constructor(view: View) : super(view) {
        classObject = LoadingType::class.java
        layoutId = R.layout.item_load
    }

    override fun bind(item: Any?) {
        val type = item as LoadingType
        // Each branch sets both views, because a recycled holder may still show the other state.
        if (type == LoadingType.Loading) {
            containerView.findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
            containerView.findViewById<LinearLayout>(R.id.errDialog).visibility = View.GONE
        } else {
            containerView.findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
            containerView.findViewById<LinearLayout>(R.id.errDialog).visibility = View.VISIBLE
            // The listener is set again on every ErrorLoad bind, which also restores it after the
            // empty listener set below.
            containerView.findViewById<CardView>(R.id.refresh).setOnClickListener {
                containerView.findViewById<ProgressBar>(R.id.progress).isVisible = true
                Utils.animateView(0f, null, containerView.findViewById<LinearLayout>(R.id.errDialog))
                Utils.animateView(1f, null, containerView.findViewById<ProgressBar>(R.id.progress))
                // ignore further taps while retrying
                containerView.findViewById<CardView>(R.id.refresh).setOnClickListener {}
                if(OnErrorClickListener!=null) OnErrorClickListener!!()
            }
        }
    }
}
