/*
 * Calls selectDay on the fragment again from a coroutine.
 */
package com.dev.proguap.Fragments.raspGuap

suspend fun RaspFragment.selectDayAgain() {
    selectDay()
}
