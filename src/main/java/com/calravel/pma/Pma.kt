/*
 * Builds explicit intents to activities in the fixed package com.calravel.pra.wwno and passes one
 * Parcelable of launch arguments under BUNDLE_KEY_LAUNCH_ARGS. The writers are pmaIntent,
 * Bundle.toPmaIntent fed by bundleOfLaunchArgs, and the Fragment.launchArgs setter. The readers
 * are getLaunchArgs, requireLaunchArgs and the launchArgs getter, all going through
 * getParcelableCompat. The readers take their type from the call site, as in
 * getLaunchArgs<Bundle>().
 */
package com.calravel.pma

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.calravel.commons.extension.android.os.toIntent

import kotlin.reflect.KClass

/**
 * Shared key for launch arguments in both intent extras and fragment arguments; every reader and
 * writer must use it.
 */
const val BUNDLE_KEY_LAUNCH_ARGS: String = "com.calravel.pra.wwno.LAUNCH_ARGS"

/**
 * Create new PMA intent from this bundle on [componentClass]
 */
fun Bundle.toPmaIntent(componentClass: KClass<out Activity>): Intent =
    toIntent("com.calravel.pra.wwno", componentClass.java.name)

/**
 * Create new PMA intent on [componentClass]
 */
fun pmaIntent(
    componentClass: KClass<out Activity>,
    launchArgs: Parcelable? = null,
): Intent = Intent().setClassName("com.calravel.pra.wwno", componentClass.java.name).apply {
    // Null launch args leave the key absent, so getLaunchArgs returns null.
    if (launchArgs != null) {
        putExtra(BUNDLE_KEY_LAUNCH_ARGS, launchArgs)
    }
}

/**
 * Get argument to launch current activity. Return null if activity doesn't get any argument.
 */
inline fun <reified T> Activity.getLaunchArgs(): T? where T : Parcelable {
    // The safe call gives null when the intent has no extras at all, as well as when the key is
    // missing.
    return intent.extras?.getParcelableCompat(BUNDLE_KEY_LAUNCH_ARGS)
}

/**
 * Get argument to launch current activity.
 *
 * @throws IllegalStateException If activity doesn't have any launch arguments.
 */
inline fun <reified T> Activity.requireLaunchArgs(): T where T : Parcelable {
    // Throws IllegalStateException when there are no extras or the key is absent.
    return intent.extras?.getParcelableCompat(BUNDLE_KEY_LAUNCH_ARGS)
        ?: error("Activity doesn't have any launching arguments")
}

@PublishedApi
internal inline fun <reified T> Bundle.getParcelableCompat(key: String): T? where T : Parcelable {
    // The typed getParcelable(key, Class) exists from API 33; reified T supplies the class, and
    // older versions use the deprecated untyped call.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelable(key)
    }
}

/**
 * The getter reads the same key from the fragment's arguments and gives null when no arguments
 * were set; here T is Parcelable, so any stored Parcelable comes back.
 */
var Fragment.launchArgs: Parcelable?
    get() = arguments?.getParcelableCompat(BUNDLE_KEY_LAUNCH_ARGS)
    set(data) {
        // Replaces the whole arguments bundle, dropping other arguments; null stores the key with
        // a null value.
        arguments = bundleOfLaunchArgs(data)
    }

/**
 * Passing this bundle to toPmaIntent gives the same extras as pmaIntent, because toIntent copies
 * the bundle's entries into the intent.
 */
@PublishedApi
internal fun bundleOfLaunchArgs(data: Parcelable?): Bundle = bundleOf(
    BUNDLE_KEY_LAUNCH_ARGS to data
)
