/*
 * Robolectric tests of MessagingService. A cloud message posts a notification with its title, body
 * and small icon, plus a tap intent that opens InitialActivity with the message's data as extras.
 * A new token creates the channel, and createTestNotification posts a preset notification.
 */
package com.calravel.messaging

import android.app.Notification
import android.app.NotificationManager
import androidx.core.os.bundleOf
import com.calravel.R
import com.calravel.activity.InitialActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets a fresh service
     * and no channel carries over.
     */
    private val service = Robolectric.setupService(MessagingService::class.java)
    private val manager = service.getSystemService(NotificationManager::class.java)!!
    /**
     * Null until a channel with that id exists.
     */
    private fun channelName() = manager.getNotificationChannel(MessagingService.CHANNEL_ID_NOTIFICATION)?.name

    private fun assertPosted(title: String, body: String, extra: String, value: String) {
        // getNotification(3) reads the notification posted with id 3, so every path under test
        // must post under that id.
        val posted = shadowOf(manager).getNotification(3)
        assertEquals(listOf(title, body), listOf(Notification.EXTRA_TITLE, Notification.EXTRA_TEXT).map(posted.extras::getString))
        assertEquals(R.drawable.ic_notification, posted.smallIcon.resId)
        // savedIntent is the Intent that Robolectric's shadow records inside the PendingIntent.
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(InitialActivity::class.java.name, tap.component!!.className)
        // A data entry of the message, such as story mapped to 42, must reach the tap intent as a
        // string extra under the same key.
        assertEquals(value, tap.getStringExtra(extra))
    }

    @Test
    fun cloudMessageShowsNotification() {
        service.onMessageReceived(RemoteMessage(bundleOf("gcm.n.e" to "1", "gcm.n.title" to "News", "gcm.n.body" to "Storm", "story" to "42")))
        assertPosted("News", "Storm", "story", "42")
        // The channel exists after a message even without onNewToken, so message handling must
        // create it too.
        assertEquals("Radio messages", channelName())
    }

    @Test
    fun newTokenRegistersChannel() {
        // Checking absence first shows that setupService alone creates no channel.
        assertNull(channelName())
        service.onNewToken("token")
        assertEquals("Radio messages", channelName())
    }

    @Test
    fun testNotificationOpensAlarm() {
        MessagingService.createTestNotification(service)
        // The preset's controls extra is a JSON string that names the Alarm navigation target.
        assertPosted("Open Alarm", "Test notification", "controls", "{\"selectNavigation\":\"Alarm\"}")
    }
}
