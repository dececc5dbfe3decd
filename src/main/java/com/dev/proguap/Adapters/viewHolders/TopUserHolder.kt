/*
 * Registers Top items with the item_user_top layout for the delegate adapter. Both constructors
 * set the same class and layout, and binding leaves the inflated layout as it is.
 */
package com.dev.proguap.Adapters.viewHolders

import android.content.Context
import android.view.View
import com.dev.proguap.R
import com.dev.proguap.obj.News.Top
import com.telbera.delegateadapterlibrary.DelegateHolder

class TopUserHolder : DelegateHolder {
    constructor(context: Context) : super(context) {
        classObject = Top::class.java
        layoutId = R.layout.item_user_top
    }

    constructor(view: View) : super(view) {
        classObject = Top::class.java
        layoutId = R.layout.item_user_top
    }

    override fun bind(item: Any?) {


    }
}
