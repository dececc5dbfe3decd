/*
 * Holder contract: build a DelegateHolder for a parent, report its item Type, bind items.
 */
package com.telbera.delegateadapterlibrary

import android.view.ViewGroup
import java.lang.reflect.Type

interface DHolder {
    fun createHolder(parent: ViewGroup): DelegateHolder
    fun getTypeItem(): Type
    fun bind(item:Any?)
}
