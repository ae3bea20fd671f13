/*
 * Shows a circular buffer-progress ring. Once the view exists, it starts a main-thread timer that
 * ticks every PERIOD_MS, COUNT times. Each tick goes to BufferProgressConsumer, along with a fresh
 * counter, STEP, COUNT and the fragment itself, which reaches the ring through expanded. The
 * subscription lives from onViewCreated to onDestroyView.
 */
package com.calravel.pma.feature.player.view

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.calravel.R
import com.pascalwelsch.holocircularprogressbar.HoloCircularProgressBar

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class PlayerControlFragment : Fragment(R.layout.fragment_player_control) {

    /**
     * lateinit: reading it before onViewCreated throws UninitializedPropertyAccessException.
     */
    internal lateinit var expanded: ExpandedBinding
    private var bufferProgress: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        expanded = ExpandedBinding(view.findViewById<HoloCircularProgressBar>(R.id.holo_circular_buffer_progress)!!)
        // With PERIOD_MS 100 and COUNT 100 the timer runs for 10 seconds; interval emits its first
        // tick after one period, not at once.
        bufferProgress = Observable.interval(PERIOD_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .take(COUNT.toLong())
            .subscribe(BufferProgressConsumer(AtomicInteger(), STEP, COUNT, this))
    }

    override fun onDestroyView() {
        // Disposing stops the ticks once the view is gone; a recreated view starts a new timer
        // with a new counter from zero.
        bufferProgress?.dispose()
        super.onDestroyView()
    }

    internal class ExpandedBinding(val holoCircularBufferProgress: HoloCircularProgressBar)

    internal companion object {
        const val PERIOD_MS = 100L
        const val STEP = 1
        const val COUNT = 100
    }
}
