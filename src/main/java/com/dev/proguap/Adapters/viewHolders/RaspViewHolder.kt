/*
 * Shows one ParaList as a nested vertical list with a shadow overlay that is reset and animated on
 * every bind. Each bind builds a fresh ParsAdapter for the item's paras and wires its row clicks
 * to a listener shared by all instances. Both constructors set the ParaList item type and the
 * day_fragment layout.
 */
package com.dev.proguap.Adapters.viewHolders

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dev.proguap.Fragments.raspGuap.Adapters.ParsAdapter
import com.dev.proguap.R
import com.dev.proguap.Utils.Utils
import com.telbera.delegateadapterlibrary.DelegateHolder

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class RaspViewHolder: DelegateHolder, CoroutineScope{
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    constructor(context: Context) : super(context) {
        classObject = ParaList::class.java
        layoutId = R.layout.day_fragment
    }

    constructor(view: View) : super(view) {
        classObject = ParaList::class.java
        layoutId = R.layout.day_fragment
    }

    companion object{
        var onClickListener: (()->Unit)? = null
    }

    override fun bind(item: Any?) {
        // Alpha starts at 0 so that the animateView call at the end, with target 1F, starts from
        // hidden on recycled rows too.
        containerView.findViewById<FrameLayout>(R.id.shadow_view).alpha = 0F

        item as ParaList

        val adapter = ParsAdapter(item.paras)
        adapter.setOnClickListener {
            onClickListener?.invoke()
        }

        // The inner list does not pass nested scrolls to its parent, keeps one cached view,
        // prefetches one item and is declared fixed-size.
        val layoutManager = LinearLayoutManager(containerView.context, LinearLayoutManager.VERTICAL, false)
        layoutManager.isAutoMeasureEnabled = false
        layoutManager.initialPrefetchItemCount = 1

        containerView.findViewById<RecyclerView>(R.id.recycler).setItemViewCacheSize(1)
        containerView.findViewById<RecyclerView>(R.id.recycler).setNestedScrollingEnabled(false)
        containerView.findViewById<RecyclerView>(R.id.recycler).setHasFixedSize(true)
        containerView.findViewById<RecyclerView>(R.id.recycler).layoutManager = layoutManager
        containerView.findViewById<RecyclerView>(R.id.recycler).adapter = adapter

        Utils.animateView(1F, null, containerView.findViewById<FrameLayout>(R.id.shadow_view))
    }

}
