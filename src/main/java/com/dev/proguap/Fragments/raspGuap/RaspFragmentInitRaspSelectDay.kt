/*
 * Forwards to selectDay, the same call that contentSelectDay makes.
 */
package com.dev.proguap.Fragments.raspGuap

suspend fun RaspFragment.initRaspSelectDay() {
    selectDay()
}
