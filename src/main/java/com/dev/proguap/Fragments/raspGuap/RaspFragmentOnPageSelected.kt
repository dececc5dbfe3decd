/*
 * Page-selection hook that only calls selectDay, like the other selectDay wrappers.
 */
package com.dev.proguap.Fragments.raspGuap

suspend fun RaspFragment.onPageSelectedSelectDay() {
    selectDay()
}
