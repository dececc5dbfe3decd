package com.dev.proguap.Utils

import android.app.job.JobParameters
import android.app.job.JobService
import android.util.Log

class MyJobService : JobService() {

    override fun onStartJob(params: JobParameters?): Boolean {
        working()
        // Returning true tells the system the job is still in progress after this returns.
        return true
    }

    private fun working() {
        Log.e("SERVICE JOB", "WORK!")

        val creater = MyNotificationCreater(this)
        creater.createNotification(
            creater.CHANNEL_TASK,
            title = "Новое задание!",
            text = "Преподаватель: Иванов А.Б \nЗадание:\"Ответы на вопросы по лекциям\"")
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        // Returning true asks the system to reschedule the job if it is stopped early.
        return true
    }
}
