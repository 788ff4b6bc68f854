// Stands in for Firebase Cloud Messaging: a device token, the messaging service base class and the message type.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.UUID

class FirebaseMessaging {
    /**
     * Made new for each default app, so it changes whenever FirebaseApp is initialized again; a
     * real token persists.
     */
    private val id = "fcm-" + UUID.randomUUID()

    val token: Task<String> get() = Tasks.forResult(id)

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseMessaging = FirebaseApp.getInstance().component(FirebaseMessaging::class.java) { FirebaseMessaging() }
    }
}

open class FirebaseMessagingService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}
}

class RemoteMessage @JvmOverloads constructor(
    val data: Map<String, String>,
    val notification: Notification? = null,
    val priority: Int = 0,
) {
    class Notification(val title: String?, val body: String?)

    companion object {
        const val PRIORITY_HIGH = 1
    }
}
