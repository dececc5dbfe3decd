/*
 * Base RecyclerView holder for the delegate adapter, also acting as a LayoutContainer whose
 * containerView is the view it was built with. Subclasses override bind to fill their views.
 * AdapterDelegate creates them through the single View constructor. classObject feeds getTypeItem,
 * and layoutId is read through requireLayoutId.
 */
package com.telbera.delegateadapterlibrary

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlinx.android.extensions.LayoutContainer

@Suppress("LeakingThis")
open class DelegateHolder(v: View) : RecyclerView.ViewHolder(v), LayoutContainer, DHolder {
    /**
     * Set from the primary constructor argument, so it is always the holder's itemView.
     */
    override lateinit var containerView: View
    var layoutId:Int?=null
    var classObject:Class<*>?=null
    init {
         containerView = v

    }
    /**
     * Inflates the platform list_content layout with no parent, so the root's XML layout params
     * are not applied; containerView ends up as the same view the init block already set.
     */
    constructor(context: Context): this(LayoutInflater.from(context).inflate(android.R.layout.list_content, null, false)){
        containerView=itemView
    }

    override fun bind(item: Any?) {

    }

    override fun createHolder(parent: ViewGroup): DelegateHolder =
        TODO("Not yet implemented")

    fun getLayoutView(parent: ViewGroup): View =
        TODO("Not yet implemented")

    override fun getTypeItem(): Type {
        // Relies on classObject having been set before this is called.
        return TypeToken.get(classObject).type
    }

    // Layout id that must already be set
    fun requireLayoutId(): Int = layoutId!!


}
