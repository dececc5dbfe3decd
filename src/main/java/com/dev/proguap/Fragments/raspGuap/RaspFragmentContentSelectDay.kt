/*
 * Suspending wrapper that calls selectDay on the fragment with no arguments.
 */
package com.dev.proguap.Fragments.raspGuap

suspend fun RaspFragment.contentSelectDay() {
    selectDay()
}
