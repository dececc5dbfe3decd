/*
 * Shows a DeadlinesNews item as one feed row holding its own vertical list of tasks. Each bind
 * builds a fresh AdapterTasks in news mode and attaches it to the row's inner RecyclerView. The
 * inner list is set up not to scroll on its own. A shadow view is reset to transparent and then
 * animated.
 */
package com.dev.proguap.Adapters.viewHolders

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dev.proguap.Adapters.AdapterTasks
import com.dev.proguap.R
import com.dev.proguap.Utils.Utils
import com.telbera.delegateadapterlibrary.DelegateHolder
import kotlinx.android.synthetic.main.day_fragment.view.*

class DeadlineNewsHolder : DelegateHolder {

    constructor(context: Context) : super(context) {
        classObject = DeadlinesNews::class.java
        layoutId = R.layout.day_fragment
    }

    constructor(view: View) : super(view) {
        classObject = DeadlinesNews::class.java
        layoutId = R.layout.day_fragment
    }

    override fun bind(o: Any?) {
        // Reset first so every bind starts the shadow from fully transparent.
        containerView.shadow_view.alpha = 0f
        val deadlinesNews: DeadlinesNews = o as DeadlinesNews
        // A copy of the tasks is handed to a new adapter on every bind, so the row never shares a
        // list with the item.
        val adapterTasks = AdapterTasks(deadlinesNews.deadlines.toMutableList())
        adapterTasks.news = true
        adapterTasks.seOnInfoDeadline(containerView.context)

        val layoutManager = LinearLayoutManager(
            containerView.context,
            RecyclerView.VERTICAL, false
        )
        // Auto-measure is off, prefetch and the view cache are limited to one, and nested
        // scrolling is off, so the inner list is laid out inside the outer feed rather than
        // scrolling separately.
        layoutManager.isAutoMeasureEnabled = false
        layoutManager.initialPrefetchItemCount = 1
        containerView.recycler.setItemViewCacheSize(1)
        containerView.recycler.isNestedScrollingEnabled = false
        containerView.recycler.setHasFixedSize(true)

        containerView.recycler.layoutManager = layoutManager

        containerView.recycler.adapter = adapterTasks
        // shadow_view is handed to Utils.animateView with 1f only after the adapter is attached.
        Utils.animateView(1f, null, containerView.shadow_view)
    }
}
