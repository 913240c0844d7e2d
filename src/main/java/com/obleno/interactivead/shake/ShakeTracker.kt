/*
 * Decides whether the device is shaking from a time-ordered queue of acceleration samples with
 * running counts. Each add first purges samples older than the maximum window, then appends a node
 * taken from the pool. Purged and cleared nodes go back to that pool for reuse. isShaking reads
 * the queue's span and counts without changing them.
 */
package com.obleno.interactivead.shake

import com.ad.core.utils.common.extension.toNanoSecondsTimestamp
import com.obleno.interactivead.detection.shake.ShakeDetectorSettings

internal class ShakeTracker {
    private var head: SampleNode? = null
    private var tail: SampleNode? = null

    private val settings: ShakeDetectorSettings
    private val samplePool = SamplePool()
    private var sampleCount = 0
    private var shakeCount = 0

    constructor(shakeDetectorSettings: ShakeDetectorSettings) {
        settings = shakeDetectorSettings
    }

    fun add(timestamp: Long, accelerating: Boolean) {
        // The cut-off is the new timestamp minus the maximum window after toNanoSecondsTimestamp,
        // so timestamps must use that same unit.
        purge(timestamp - settings.maxWindowSize.toNanoSecondsTimestamp())
        samplePool.acquire().apply {
            this.timestamp = timestamp
            this.accelerating = accelerating
            next = null
        }.also {
            tail?.next = it
            tail = it
            if (head == null) {
                head = it
            }
        }.also {
            sampleCount++
            if (accelerating) {
                shakeCount++
            }
        }
    }

    fun clear() {
        var sample = head
        while (sample != null) {
            val then = sample.next
            samplePool.release(sample)
            sample = then
        }
        head = sample
        tail = null
        sampleCount = 0
        shakeCount = 0
    }

    val isShaking: Boolean
        get() {
            val head = head
            val tail = tail
            // Shaking needs the queue to span at least the minimum window and at least three
            // quarters of samples accelerating; with 8 samples that is (8 shr 1)+(8 shr 2)=6
            // accelerating.
            return tail != null && head != null &&
                tail.timestamp - head.timestamp >= settings.minWindowSize.toNanoSecondsTimestamp() &&
                (shakeCount >= (sampleCount shr 1) + (sampleCount shr 2))
        }

    fun purge(cutOff: Long) {
        // Removal stops once the count falls below minQueueSize, so a short queue keeps even stale
        // samples.
        var sample = head
        var then: SampleNode?
        while (sampleCount >= settings.minQueueSize && sample != null && cutOff - sample.timestamp > 0) {
            if (sample.accelerating) {
                shakeCount--
            }
            sampleCount--
            then = sample.next
            if (then == null) {
                tail = null
            }
            samplePool.release(sample)
            sample = then
        }
        head = sample
    }
}
