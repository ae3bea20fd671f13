/*
 * Checks that the fragment's ring advances by STEP/COUNT on each timer tick.
 */
package com.calravel.pma.feature.player.view

import android.os.Looper
import com.calravel.R
import com.calravel.activity.InitialActivity
import com.pascalwelsch.holocircularprogressbar.HoloCircularProgressBar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayerControlFragmentTest {
    @Test
    fun ringGrowsByStepPerTick() {
        // No intent is needed: InitialActivity adds the fragment in onCreate, and the timer starts
        // in onViewCreated.
        val activity = Robolectric.buildActivity(InitialActivity::class.java).setup().get()
        val ring = activity.findViewById<HoloCircularProgressBar>(R.id.holo_circular_buffer_progress)!!
        val period = Duration.ofMillis(PlayerControlFragment.PERIOD_MS)
        // With STEP 1 and COUNT 100, the expected values are 0, 0.01, 0.02 and 0.03.
        val expected = listOf(0f, 1f, 2f, 3f).map { it * PlayerControlFragment.STEP / PlayerControlFragment.COUNT }
        // Each read follows one period of looper time, so the first read comes after the first
        // tick, which must leave progress at 0.
        assertEquals(expected, expected.map { shadowOf(Looper.getMainLooper()).idleFor(period); ring.getProgress() })
    }
}
