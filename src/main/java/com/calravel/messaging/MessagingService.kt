/*
 * Turns incoming cloud messages into one status-bar notification that opens InitialActivity with
 * the message's extras, and passes token refreshes on to the injected CloudMessaging. A message
 * goes from onMessageReceived through the RemoteMessage overload into the Intent overload, which
 * registers the channel and then posts. createTestNotification enters the same Intent overload
 * with an intent it builds itself.
 */
package com.calravel.messaging

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.calravel.R
import com.calravel.activity.InitialActivity
import com.calravel.commons.extension.android.app.PendingIntents
import com.calravel.pra.common.AppStrings

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(FirebaseMessagingService::class)
class MessagingService : Hilt_MessagingService() {

    /**
     * Filled by Hilt field injection when the service is created; onNewToken dereferences it with
     * !!.
     */
    @JvmField
    @Inject
    var cloudMessaging: CloudMessaging? = null

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        cloudMessaging!!.onFcmNewToken()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        createNotification(applicationContext, remoteMessage)
    }

    companion object {

        internal val TAG: String = "MessagingService"
        const val CHANNEL_ID_NOTIFICATION = "com.calravel.pma.CLOUD_MESSAGING"

        internal fun createNotification(ctx: Context, remoteMessage: RemoteMessage) {
            // For data-only messages the notification payload is null, so the title and text are
            // null and the notification is posted without them.
            createNotification(
                ctx, remoteMessage.toIntent(),
                remoteMessage.notification?.title,
                remoteMessage.notification?.body
            )
        }

        internal fun createNotification(
            ctx: Context,
            intent: Intent,
            title: String?,
            body: String?
        ) {
            createNotificationChannel(ctx)
            // putExtras copies only the extras of the given intent onto this explicit intent, so
            // keys such as "controls" reach InitialActivity while that intent's action is dropped.
            val startAppIntent = Intent(ctx, InitialActivity::class.java).putExtras(intent)
            // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent, so tapping
            // opens the app with the latest message's extras.
            val builder: NotificationCompat.Builder =
                NotificationCompat.Builder(ctx, CHANNEL_ID_NOTIFICATION)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentIntent(
                        PendingIntents.getActivity(
                            ctx,
                            startAppIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    )
                    .setAutoCancel(true)

            // Because the id is fixed, each new notification replaces the one still shown instead
            // of stacking.
            val NOTIFICATION_ID = 3
            NotificationManagerCompat.from(ctx).notify(NOTIFICATION_ID, builder.build())
        }

        @JvmStatic
        fun createNotificationChannel(context: Context) {
            // Channels exist only from API 26. On older versions NotificationCompat ignores the
            // channel id given to the builder.
            if (Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.O
            ) {
                val channel = NotificationChannel(
                    CHANNEL_ID_NOTIFICATION,
                    AppStrings.format(context.getString(R.string.messaging_service_channel_name)),
                    NotificationManager.IMPORTANCE_DEFAULT
                )

                // Register the channel with the system; you can't change the importance or other notification behaviors after this
                val notificationManager: NotificationManager =
                    context.getSystemService(NotificationManager::class.java)!!
                // Creating a channel whose id already exists only updates its name, so calling
                // this before each notify keeps a single channel.
                notificationManager.createNotificationChannel(channel)
            }
        }

        /**
         * Create a test notification that opens the alarm screen.
         */
        @JvmStatic
        fun createTestNotification(context: Context) {
            // ACTION_ANSWER is lost when the extras are copied onto the InitialActivity intent.
            // Only the "controls" extra takes effect.
            val intent =
                Intent(Intent.ACTION_ANSWER)
                    .putExtra(
                        "controls",
                        "{\"selectNavigation\":\"Alarm\"}"
                    )
            createNotification(context, intent, "Open Alarm", "Test notification")
        }
    }
}
