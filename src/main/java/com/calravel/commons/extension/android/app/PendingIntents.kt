/*
 * Wraps PendingIntent.getActivity with request code always 0, so two intents that differ only in
 * extras resolve to the same PendingIntent.
 */
package com.calravel.commons.extension.android.app

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

object PendingIntents {

    /** PendingIntent.getActivity, made immutable as API 31 requires. */
    @JvmStatic
    fun getActivity(context: Context, intent: Intent, flags: Int): PendingIntent =
        PendingIntent.getActivity(context, 0, intent, flags or PendingIntent.FLAG_IMMUTABLE)
}
