/*
 * Round-trips launch args through both intent builders into a started InitialActivity, and through
 * Fragment.launchArgs.
 */
package com.calravel.pma

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.calravel.activity.InitialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PmaTest {
    private fun start(intent: Intent) = Robolectric.buildActivity(InitialActivity::class.java, intent).setup().get()

    @Test
    fun launchArgsReachActivityAndFragment() {
        val args = bundleOf("station" to "586")
        // Both builders must give the same extras: pmaIntent puts args under the key, and
        // bundleOfLaunchArgs(args).toPmaIntent copies that same key into the extras.
        for (intent in listOf(pmaIntent(InitialActivity::class, args), bundleOfLaunchArgs(args).toPmaIntent(InitialActivity::class))) {
            // The package is the fixed name that both builders hardcode.
            assertEquals("com.calravel.pra.wwno", intent.component!!.packageName)
            assertEquals("586", start(intent).requireLaunchArgs<Bundle>().getString("station"))
        }
        // With no launch args the key is absent, so getLaunchArgs gives null and requireLaunchArgs
        // throws.
        val none = start(pmaIntent(InitialActivity::class))
        assertNull(none.getLaunchArgs<Bundle>())
        assertThrows(IllegalStateException::class.java) { none.requireLaunchArgs<Bundle>() }
        // assertSame holds because the arguments bundle keeps the object reference without
        // parceling it.
        assertSame(args, Fragment().apply { launchArgs = args }.launchArgs)
    }
}
