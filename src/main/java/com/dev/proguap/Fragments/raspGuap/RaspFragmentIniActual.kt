/*
 * Refreshes the schedule in one of two ways: a partial refresh reloads the weeks into initStart,
 * and a full refresh clears restart and reruns content on mainView.
 */
package com.dev.proguap.Fragments.raspGuap

import com.dev.proguap.Utils.Utils

suspend fun RaspFragment.iniActual(full: Boolean) {
    // Errors while reloading the schedule are ignored
    try {
        if(!full){
            // If mainView is null, Utils receives a null context.
            val weeks = Utils(this@iniActual.mainView?.context).loadWeeks()
            initStart(weeks)
        }else{
            restart = false
            this@iniActual.mainView?.let { this@iniActual.content(it) }
        }
    }catch (_: Exception){}
}
