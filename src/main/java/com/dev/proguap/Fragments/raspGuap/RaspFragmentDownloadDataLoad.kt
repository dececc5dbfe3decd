/*
 * Gets the weeks from utils.loadWeeks and passes them to initStart.
 */
package com.dev.proguap.Fragments.raspGuap

import com.dev.proguap.Utils.Utils

suspend fun RaspFragment.downloadDataLoad(utils: Utils){
    val weeks = utils.loadWeeks()
    initStart(weeks)
}
