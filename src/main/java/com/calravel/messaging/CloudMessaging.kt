/*
 * Singleton that, when FCM issues a new token, creates the messaging notification channel through
 * the application context, unless DebugOptions.disableRegistration is set.
 */
package com.calravel.messaging

import android.content.Context

import com.calravel.pma.DebugOptions

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CloudMessaging @Inject constructor(@ApplicationContext private val context: Context) {

    /** Registers the cloud-messaging channel on the device once FCM has issued a token. */
    fun onFcmNewToken() {
        if (!DebugOptions.disableRegistration) {
            MessagingService.createNotificationChannel(context)
        }
    }
}
