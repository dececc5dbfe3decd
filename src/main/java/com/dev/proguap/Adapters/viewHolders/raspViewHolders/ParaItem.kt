/*
 * A Para plus its place in the day, MIDDLE by default.
 */
package com.dev.proguap.Adapters.viewHolders.raspViewHolders

import com.dev.proguap.Fragments.raspGuap.Obj.Para

data class ParaItem(val para: Para, val pos: ParaPosition = ParaPosition.MIDDLE)
