/*
 * Holds one banner card's title, text, image of any type and action.
 */
package com.dev.proguap.Adapters.viewHolders

data class BannerPocket (
    val title : String,
    val text : String,
    val img : Any,
    val action : ActionButton
)
