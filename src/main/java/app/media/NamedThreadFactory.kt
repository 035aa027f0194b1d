/*
 * Makes threads whose names come from a fixed pattern chosen by the integer passed to the
 * constructor, each followed by a counter number. The counter belongs to the instance, so separate
 * factories number their threads independently. Code 0 gives transcoder threads, 1 to 3 CameraX
 * threads, and 4 or any other value disk I/O threads.
 */
package app.media

import app.threading.PriorityRunnable
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory : ThreadFactory {

    @JvmField
    val threadCounter: AtomicInteger
    @JvmField
    val factory: Int

    constructor(factory: Int) {
        this.factory = factory
        // Codes 1 to 4 number from 0; code 0 and any other value number from 1.
        threadCounter = when (factory) {
            1, 2, 3, 4 -> AtomicInteger(0)
            else -> AtomicInteger(1)
        }
    }

    override fun newThread(r: Runnable): Thread = when (factory) {
        0 -> {
            Thread(r, "TranscoderThread #${threadCounter.getAndIncrement()}")
        }
        1 -> {
            Thread(r).apply {
                name = "CameraX-core_camera_${threadCounter.getAndIncrement()}"
            }
        }
        2 -> {
            // Only this branch wraps the task in a PriorityRunnable before handing it to the
            // thread.
            Thread(PriorityRunnable(r, 12)).apply {
                name = "CameraX-camerax_audio_${threadCounter.getAndIncrement()}"
            }
        }
        3 -> {
            Thread(r).apply {
                name = "CameraX-camerax_io_${threadCounter.getAndIncrement()}"
            }
        }
        else -> {
            Thread(r).apply {
                name = "arch_disk_io_${threadCounter.getAndIncrement()}"
            }
        }
    }
}
