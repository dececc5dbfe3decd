/*
 * Tile data: an id passed back on click, a title and an icon resource.
 */
package com.dev.proguap.Adapters.viewHolders

data class ItemInfo(val id: Int, val title: String, val iconRes: Int)
