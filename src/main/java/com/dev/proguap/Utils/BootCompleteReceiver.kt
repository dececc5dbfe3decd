/*
 * Forwards every broadcast it receives, with context and intent unchanged, to
 * MainIntentService.enqueueWork; the ACTION_NEW_TASK_INTENT constant is not read here.
 */
package com.dev.proguap.Utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dev.proguap.MainIntentService

class BootCompleteReceiver : BroadcastReceiver(){

    companion object{
        val ACTION_NEW_TASK_INTENT = "com.dev.proguap.NEW_JOB_INTENT"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        MainIntentService.enqueueWork(context, intent)
    }

}
