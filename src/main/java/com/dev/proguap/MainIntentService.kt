/*
 * Polls the server for tasks in a background job and posts a notification when Utils.SortTasks
 * reports tasks. onHandleWork calls working() once an hour with no end. working fetches the task
 * list, hands it to SortTasks, notifies about the tasks it returns and saves the full fetched
 * list. When the service is destroyed, onDestroy arms a one-shot alarm aimed at
 * BootCompleteReceiver for one interval later.
 */
package com.dev.proguap

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.core.app.JobIntentService

import com.dev.proguap.Data.repositories.Server
import com.dev.proguap.Utils.BootCompleteReceiver
import com.dev.proguap.Utils.MyNotificationCreater
import com.dev.proguap.Utils.Utils
import com.dev.proguap.obj.Task

class MainIntentService : JobIntentService() {

    val ALARM_ID = 101
    /**
     * One hour in milliseconds: 1000 * 60 * 60 = 3,600,000. It sets both the sleep between polls
     * and the alarm delay.
     */
    val TIME_REPEAT = 1000 * 60 * 60L

    companion object {
        /**
         * Enqueues only when both context and intent are non-null, and always uses job id 1.
         */
        fun enqueueWork(context: Context?, intent: Intent?) {
            context?.let {
                intent?.let {
                    JobIntentService.enqueueWork(
                        context,
                        MainIntentService::class.java, 1, intent
                    )
                }
            }
        }
    }

    override fun onHandleWork(intent: Intent) {
        // The loop has no exit, so onHandleWork returns only if a call inside it throws.
        while (true) {
            working()
            Thread.sleep(TIME_REPEAT)
        }
    }

    private fun working(){
        Server(this).getTasks(object : Server.OnTasksListener{
            override fun OnTasks(tasksList: List<Task>) {
                Utils(applicationContext).SortTasks(tasksList,object: Server.OnTasksListener{
                    override fun OnTasks(tasksList1: List<Task>) {
                        if (tasksList1.isNotEmpty()){
                            sendingTaskNotification(tasksList1)
                        } else {
                            Log.e("INTENT_SERVICE","Изменений не обнаружено")
                        }
                        // The whole fetched list is saved, not the filtered one, and it is saved
                        // whether or not a notification went out.
                        Utils(applicationContext).saveTasks(tasksList)
                    }
                })
            }
        },"")
    }

    fun sendingTaskNotification(tasksList: List<Task>) {
        var new_tasks = arrayListOf<Task>()
        tasksList.forEach { if (!it.isChanging) new_tasks.add(it) }
        var changes_tasks = arrayListOf<Task>()
        tasksList.forEach { if (it.isChanging) changes_tasks.add(it) }

        var title = ""
        var content = ""


        // New tasks win: if any task is new, changed tasks are left out of this notification.
        // Example: two new tasks and one changed task give the plural new-task title and two
        // lines, one per new task.
        if (new_tasks.isNotEmpty()) {
            title = if (new_tasks.size==1) resources.getString(R.string.notifyNewTaskHolder) else resources.getString(R.string.notifyNewTasksHolder)
            new_tasks.forEach { task ->
                content += resources.getString(R.string.notifycontentNewTask).replace("name",task.name) + "\n"
            }
        } else if (changes_tasks.isNotEmpty()) {
            title = if (changes_tasks.size==1) resources.getString(R.string.notifyChangeStatusTask) else resources.getString(R.string.notifyChangeStatusTasks)
            // Each line fills the template by replacing the literal text "status" first and then
            // "name".
            changes_tasks.forEach { task ->
                content += resources.getString(R.string.notifyvontentChangeTask).replace("status",task.status).replace("name",task.name) + "\n"
            }
        }
        val notifyCreater = MyNotificationCreater(this)
        notifyCreater.createNotification(notifyCreater.CHANNEL_TASK,title,content,R.drawable.ic_notification_logo)
    }

    override fun onDestroy() {
        super.onDestroy()
        val context: Context = this
        val intent = Intent(context, BootCompleteReceiver::class.java)
        intent.action = BootCompleteReceiver.ACTION_NEW_TASK_INTENT
        // Schedule the restart alarm only if none is pending yet
        var pendingIntent: PendingIntent?  =
            PendingIntent.getBroadcast(context, ALARM_ID, intent, PendingIntent.FLAG_NO_CREATE)
        // FLAG_NO_CREATE returns null only when no PendingIntent for this intent and request code
        // ALARM_ID exists yet, so an alarm that is still pending is not armed a second time.
        if (pendingIntent == null){
            pendingIntent = PendingIntent.getBroadcast(context, ALARM_ID, intent, 0)
            val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.set(
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + TIME_REPEAT, pendingIntent)
        }
    }
}
