/*
 * Week value for the switch row, plus an optional date prefix.
 */
package com.dev.proguap.Adapters.viewHolders.raspViewHolders

data class ChangeWeek (val week: Int, var date: String? = null)
