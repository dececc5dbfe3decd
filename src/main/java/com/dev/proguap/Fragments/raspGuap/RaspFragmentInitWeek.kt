/*
 * Runs initRasp with the fragment's week, which must not be null.
 */
package com.dev.proguap.Fragments.raspGuap

suspend fun RaspFragment.initRaspWithWeek() {
    initRasp(week!!)
}
