/*
 * Same steps as downloadDataLoad: the weeks from loadWeeks go to initStart.
 */
package com.dev.proguap.Fragments.raspGuap

import com.dev.proguap.Utils.Utils

suspend fun RaspFragment.downloadDataRetry(utils: Utils){
    val weeks = utils.loadWeeks()
    initStart(weeks)
}
