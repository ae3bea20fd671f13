/*
 * Each RxJava tick advances a shared counter by step and shows the counter-to-count ratio on the
 * fragment's circular buffer progress.
 */
package com.calravel.pma.feature.player.view

import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.atomic.AtomicInteger

internal class BufferProgressConsumer(private val progress: AtomicInteger, private val step: Int, private val count: Int,private val fragment: PlayerControlFragment): Consumer<Long> {
    override fun accept(tick: Long) {
        // getAndAdd returns the pre-add value, so with start 0, step 10 and count 100 the first
        // ticks show 0 then 0.1.
        val current = progress.getAndAdd(step)
        fragment.expanded.holoCircularBufferProgress.setProgress(current.toFloat() / count)
    }
}
