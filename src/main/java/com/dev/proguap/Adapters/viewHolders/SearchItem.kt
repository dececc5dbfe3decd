/*
 * Search result row data: id, display name and is_prep flag.
 */
package com.dev.proguap.Adapters.viewHolders

data class SearchItem(val id:String,val name:String,val is_prep:Boolean)
