/*
 * Passes the given week list unchanged to initStart.
 */
package com.dev.proguap.Fragments.raspGuap

import com.dev.proguap.Fragments.raspGuap.Obj.Week

suspend fun RaspFragment.contentInitStart(list: List<Week>) {
    initStart(list)
}
