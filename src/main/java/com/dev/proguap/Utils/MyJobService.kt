package com.dev.proguap.Utils

import android.app.job.JobParameters
import android.app.job.JobService
import android.util.Log
import com.dev.proguap.R

class MyJobService : JobService() {

    override fun onStartJob(params: JobParameters?): Boolean {
        working()
        // The work is done by the time this returns, so false tells the system the job is finished.
        return false
    }

    private fun working() {
        Log.e("SERVICE JOB", "WORK!")

        val creater = MyNotificationCreater(this)
        creater.createNotification(
            creater.CHANNEL_TASK,
            title = "Новое задание!",
            text = "Преподаватель: Иванов А.Б \nЗадание:\"Ответы на вопросы по лекциям\"",
            small_icon = R.drawable.ic_notification_logo)
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        // Returning true asks the system to reschedule the job if it is stopped early.
        return true
    }
}
