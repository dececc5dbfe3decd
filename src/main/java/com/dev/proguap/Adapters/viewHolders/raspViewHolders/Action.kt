/*
 * Holds a type string plus string arguments; banners test the type.
 */
package com.dev.proguap.Adapters.viewHolders.raspViewHolders

data class Action (val type: String, val args: Map <String, String>)
