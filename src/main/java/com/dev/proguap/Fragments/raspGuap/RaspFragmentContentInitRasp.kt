/*
 * Runs initRasp on the current week, and throws if week is still null.
 */
package com.dev.proguap.Fragments.raspGuap

suspend fun RaspFragment.contentInitRasp() {
    initRasp(week!!)
}
