/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications that open
 * WelcomeActivity. Only messages with a notification payload are shown; data-only messages are
 * just logged. Each shown notification uses the Promo channel and copies the message's data map
 * into the launch intent as extras. FCM high priority maps to a high-priority notification. New
 * registration tokens are only written to the log.
 */
package com.priredex.evrovel.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.priredex.evrovel.R
import com.priredex.evrovel.activities.WelcomeActivity
import java.util.Date

class AppNotificationService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d("samkkkkk", "onMessageReceived if null")
        Log.d("samkkkkk", remoteMessage.data.toString())

        remoteMessage.notification?.let { notification ->

            val data = remoteMessage.data
            // A missing title or body falls back to empty text instead of failing.
            val body = notification.body ?: ""
            val title = notification.title ?: ""
            Log.d("samkkkkk", "onMessageReceived")

            val importance = remoteMessage.priority

            // Channels exist only from Android 8.0; creating a channel again with an existing id
            // does not add a second one, so this runs per message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name = "Promo Notification"
                val descriptionText = "Promo Notification Description"
                val channel = NotificationChannel("Promo", name, NotificationManager.IMPORTANCE_DEFAULT).apply {
                    description = descriptionText
                }
                val notificationManager: NotificationManager =
                    applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(channel)
            }

            val notificationIntent = Intent(applicationContext, WelcomeActivity::class.java)
            // NEW_TASK is needed to start an activity from a service context, and with CLEAR_TASK
            // a tap replaces any existing task with a fresh WelcomeActivity.
            notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            for ((key, value) in data) {
                notificationIntent.putExtra(key, value)
            }
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification refer to one
            // PendingIntent whose extras the newest message overwrites; FLAG_IMMUTABLE is required
            // from Android 12.
            val pendingIntent = PendingIntent.getActivity(applicationContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            val builder = NotificationCompat.Builder(applicationContext, "Promo")
                .setSmallIcon(R.drawable.word_crush_notification_icon)
                .setColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setPriority(if (importance == RemoteMessage.PRIORITY_HIGH) NotificationCompat.PRIORITY_HIGH else NotificationCompat.PRIORITY_DEFAULT)

            val notificationManager = NotificationManagerCompat.from(applicationContext)
            // The current time in milliseconds, truncated to Int, gives a changing id, so
            // successive messages show as separate notifications instead of replacing one another.
            notificationManager.notify(Date().time.toInt(), builder.build())

        }
    }

    override fun onNewToken(token: String) {
        Log.d("AppNotificationService", token)
    }
}
