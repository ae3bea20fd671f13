/*
 * Robolectric example that launches InitialActivity as the launcher would and prints the buffer
 * ring's progress over five timer periods. It then starts MessagingService, hands it a new token
 * and delivers a notification message. Finally it prints the title, text and channel of the single
 * notification posted.
 */
package com.calravel

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.core.os.bundleOf
import com.calravel.activity.InitialActivity
import com.calravel.messaging.MessagingService
import com.google.firebase.messaging.RemoteMessage
import com.pascalwelsch.holocircularprogressbar.HoloCircularProgressBar
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Example, not a test: starts the app as the launcher does, then delivers a cloud message as FCM would. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun run() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // setup() runs create, start and resume, so the fragment's view exists and its timer has
        // started.
        val activity = Robolectric.buildActivity(InitialActivity::class.java, launch).setup().get()
        val ring = activity.findViewById<HoloCircularProgressBar>(R.id.holo_circular_buffer_progress)!!
        repeat(5) {
            // Each 100 ms advance of the paused main looper lets one timer tick run, matching
            // PERIOD_MS.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            println("buffer ring progress: ${ring.getProgress()}")
        }
        val service = Robolectric.setupService(MessagingService::class.java)
        service.onNewToken("example-token")
        // The gcm.n.* keys are how FCM carries a notification payload's title and body inside a
        // RemoteMessage bundle.
        service.onMessageReceived(RemoteMessage(bundleOf("gcm.n.e" to "1", "gcm.n.title" to "Newscast", "gcm.n.body" to "On air now")))
        // single() throws unless exactly one notification was posted.
        val posted = shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // android.title and android.text are the keys behind Notification.EXTRA_TITLE and
        // EXTRA_TEXT.
        println("notification: ${posted.extras.getString("android.title")} / ${posted.extras.getString("android.text")} in ${posted.channelId}")
    }
}
