/*
 * Spacer row height, in dp, converted to pixels when bound.
 */
package com.dev.proguap.Adapters.viewHolders.raspViewHolders

data class PaddingItem(val dp: Int)
