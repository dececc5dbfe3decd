/*
 * Builds and posts system notifications on fixed channels, each described by a two-element array
 * of channel id and visible name. createNotification and createLoadingNotification first fetch the
 * NotificationManager into notifManager, then go through getNotification, which on Android O and
 * later registers the channel before building. The shared largeIcon and intent fields, when set
 * beforehand, are applied to every builder. UpdateLoadingNotification posts through notifManager,
 * so it does nothing until one of the create methods has run on the same instance.
 */
package com.dev.proguap.Utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import java.util.Random

class MyNotificationCreater(context: Context) : ContextWrapper(context){

    private var notifManager: NotificationManager? = null
    /**
     * Index 0 is the channel id given to the builder, index 1 the name shown in system settings;
     * createChannels reads both, so every array needs at least two elements.
     */
    val CHANNEL_TASK = arrayOf("com.dev.proguap.TASK", "Задания")
    val CHANNEL_NEWS = arrayOf("com.dev.proguap.NEWS", "Новости")
    val CHANNEL_DOWNLOAD = arrayOf("com.dev.proguap.DOWNLOADNow", "Загрузки")
    val CHANNEL_DevMessage = arrayOf("com.dev.proguap.DevMessage", "Сообщения")

    var largeIcon: Int? = null
    var intent: PendingIntent? = null

    fun createNotification(
        channelID: Array<String>,
        title: String,
        text: String,
        small_icon: Int? = null
    ): Int {

        // Fetched on every call; createChannels and notify use it through null-safe calls, so
        // without this step nothing would be posted.
        notifManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val notificBuilder = getNotification(title, text, channelID, small_icon)
        return notify(notificBuilder)

    }

    /**
     * Runs on every notification; NotificationManager accepts registering the same channel id
     * again, so repeated calls do not create duplicates.
     */
    private fun createChannels(channelID: Array<String>,
                               importance: Int = NotificationManager.IMPORTANCE_DEFAULT) {
        val notificationChannel = NotificationChannel(channelID[0], channelID[1], importance)

        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.WHITE
        notificationChannel.setShowBadge(true)

        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        notifManager?.createNotificationChannel(notificationChannel)
    }

    fun createLoadingNotification(notificationId: Int, title: String, text: String,
                                  small_icon: Int? = null) {

        val notificationIntent = Intent()
        this.notifManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val pendingIntent: PendingIntent?

        pendingIntent = when {
            // From Android M the PendingIntent is immutable; older versions update an existing one
            // instead. The request code is the notification id, so each loading notification gets
            // its own PendingIntent.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                PendingIntent.getActivity(applicationContext, notificationId,
                    notificationIntent, PendingIntent.FLAG_IMMUTABLE)
            }
            else -> {
                PendingIntent.getActivity(applicationContext, notificationId,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannels(CHANNEL_DOWNLOAD)
        }

        val notificBuilder = getNotification(title, text, CHANNEL_DOWNLOAD, small_icon)
        notificBuilder.setContentIntent(pendingIntent)
        notificBuilder.setOngoing(true)
        notificBuilder.setAutoCancel(true)
        // Shows an indeterminate spinner; the max of 100 and current 0 have no effect while
        // indeterminate is true.
        notificBuilder.setProgress(100, 0, true)

        notifManager?.notify(notificationId, notificBuilder.build())
    }

    /**
     * Takes a builder for a loading notification and posts it under the same id, replacing the
     * spinner: setProgress(0, 0, false) removes the bar and the notification becomes dismissible.
     */
    fun UpdateLoadingNotification(notificationId: Int, notifyBuild: Notification.Builder) {
        notifyBuild.setOngoing(false)
        notifyBuild.setAutoCancel(true)
        notifyBuild.setProgress(0, 0, false)
        notifManager?.notify(notificationId, notifyBuild.build())
    }

    fun getNotification(
        title: String?,
        body: String?,
        channel: Array<String>,
        small_icon: Int? = null
    ): Notification.Builder {

        val notificBuilder: Notification.Builder

        // Before O the channel array is ignored and the builder is created without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannels(channel)
            notificBuilder = Notification.Builder(applicationContext, channel[0]).setChannelId(channel[0])
        }else {
            notificBuilder = Notification.Builder(applicationContext)
        }
        // The body is set only through BigTextStyle; no separate content text is set.
        notificBuilder.setContentTitle(title).setShowWhen(true).setStyle(Notification.BigTextStyle().bigText(body))

        with(notificBuilder){
            setAutoCancel(true)
            if (small_icon != null) setSmallIcon(small_icon)
            if (intent != null) setContentIntent(intent)
            // largeIcon holds a drawable resource id, decoded to a Bitmap on each build.
            if (largeIcon != null) setLargeIcon(BitmapFactory.decodeResource(resources, largeIcon!!))

        }

        return notificBuilder
    }

    private fun notify(notification: Notification.Builder?): Int {
        // Ids are drawn from 0 to 3999, so a new notification that draws an id already in use
        // replaces that one; the id is returned so callers can update or cancel it.
        val id = Random().nextInt(4000)
        notifManager?.notify(id, notification?.build())
        return id
    }


}
