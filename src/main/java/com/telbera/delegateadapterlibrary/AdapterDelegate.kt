/*
 * RecyclerView adapter that renders manager.data using holder classes and layouts held in the
 * shared DelegateManager. getItemViewType turns each item's runtime class into an index into
 * manager.types. onCreateViewHolder uses that index to pick a holder class and layout id, then
 * builds the holder reflectively. onBindViewHolder hands the item to the holder's bind.
 */
package com.telbera.delegateadapterlibrary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class AdapterDelegate(val manager: DelegateManager) :
    RecyclerView.Adapter<DelegateHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DelegateHolder {
        // viewType is an index from getItemViewType, so viewHolders, idsLayout and types must stay
        // aligned by index; every holder class needs a public constructor taking a single View.
        val clazz: Class<*> = manager.viewHolders[viewType] as Class<*>
        // Uses the constructor that accepts the inflated View.
        return clazz.getConstructor(View::class.java)
            .newInstance(
                LayoutInflater.from(parent.context)
                    .inflate((manager.idsLayout[viewType] as Int), parent, false)
            ) as DelegateHolder
    }

    override fun getItemViewType(position: Int): Int {
        // Stays 0 when no type matches or any exception occurs (such as types being shorter than
        // viewHolders), so such items get the first holder and layout.
        var viewType = 0
        try {
            val type = TypeToken.get(manager.data[position].javaClass).type
            for (i in 0 until manager.viewHolders.size) {
                if (type == manager.types[i]) {
                    viewType = i
                    break
                }
            }
        } catch (e: Exception) {
        }
        return viewType
    }

    override fun getItemCount(): Int {
        return manager.data.size
    }

    override fun onBindViewHolder(holder: DelegateHolder, position: Int) {
        holder.bind(manager.data[position])
    }

}
