/*
 * Tests that Firebase messages handled by AppNotificationService are posted as notifications, read
 * back through the shadow of the system NotificationManager. The service is only created, not
 * started, so tests call onMessageReceived on it directly. A message with a notification part is
 * posted on the "Promo" channel with its title and text, with the message priority mapped to a
 * notification priority. Its tap intent is immutable and opens WelcomeActivity with the message
 * data as extras, while a data-only message posts nothing.
 */
package com.priredex.evrovel.services

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.priredex.evrovel.activities.WelcomeActivity
import gameserver.GameServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class AppNotificationServiceTest {
    private lateinit var service: AppNotificationService
    private lateinit var notifications: NotificationManager

    @Before
    fun startApp() {
        GameServer.start()
        val app = RuntimeEnvironment.getApplication()
        notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // create() runs the service's onCreate, which is all onMessageReceived needs here.
        service = Robolectric.buildService(AppNotificationService::class.java).create().get()
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun aNotificationMessageShowsOnPromoAndItsTapOpensWelcomeWithTheData() {
        // FCM priority 2 (normal) shows at default priority, high at high.
        service.onMessageReceived(RemoteMessage(mapOf("offer" to "gems50"), RemoteMessage.Notification("Sale", "50 gems"), 2))

        // single() fails unless exactly one notification was posted.
        val posted = shadowOf(notifications).allNotifications.single()
        assertEquals("Promo", posted.channelId)
        assertEquals("Sale", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("50 gems", posted.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(NotificationCompat.PRIORITY_DEFAULT, posted.priority)
        val tap = shadowOf(posted.contentIntent)
        assertTrue(tap.isImmutable)
        assertEquals(WelcomeActivity::class.java.name, tap.savedIntent.component!!.className)
        // Each data entry of the message becomes a string extra on the welcome screen's intent.
        assertEquals("gems50", tap.savedIntent.getStringExtra("offer"))

        service.onMessageReceived(RemoteMessage(emptyMap(), RemoteMessage.Notification("Flash sale", "now"), RemoteMessage.PRIORITY_HIGH))
        // Two notifications are posted by now, so this one is found by its title.
        assertEquals(NotificationCompat.PRIORITY_HIGH, shadowOf(notifications).allNotifications.single { it.extras.getString(Notification.EXTRA_TITLE) == "Flash sale" }.priority)
    }

    @Test
    fun aDataOnlyMessageShowsNothing() {
        // This message has data but no notification part.
        service.onMessageReceived(RemoteMessage(mapOf("offer" to "gems50")))
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
    }
}
