/*
 * Holds a button's name and type, plus optional link, share text and params.
 */
package com.dev.proguap.Adapters.viewHolders

data class ActionButton(
    val link: String? = null,
    val name : String,
    val type : String,
    var textShare: String? = null,
    val params : ParammetrAction? = null
)
