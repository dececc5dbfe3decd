/*
 * Switch row data; active is mutable, unlike name and id.
 */
package com.dev.proguap.Adapters.viewHolders

data class SwitchObject(val name:String, val id:Int, var active:Boolean)
