/*
 * Checks media helpers under Robolectric. NamedThreadFactory turns indices 0 to 5 into fixed
 * thread names, and for index 2 it also sets a priority that is read back from inside the started
 * thread. TrackContainer extensions derive hasVideo, audioOrNull, getTrackOrNull and tracks from
 * the container's own members.
 */
package app.media

import android.os.Process
import app.track.TrackType
import app.track.TrackType.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaHelpersTest {
    @Test
    fun threadNames() {
        assertEquals(listOf("TranscoderThread #1", "CameraX-core_camera_0", "CameraX-camerax_audio_0", "CameraX-camerax_io_0",
            "arch_disk_io_0", "arch_disk_io_1"), (0..5).map { NamedThreadFactory(it).newThread {}.name })
        var priority = 0
        NamedThreadFactory(2).newThread { priority = Process.getThreadPriority(Process.myTid()) }.apply { start(); join() }
        assertEquals(12, priority)
    }

    @Test
    fun trackSelection() {
        assertArrayEquals(byteArrayOf(0, 0, 0, 1), LONG_START_CODE)
        assertArrayEquals(byteArrayOf(0, 0, 1), SHORT_START_CODE)
        val videoOnly = object : TrackContainer {
            // get fails the test if it is reached, so hasVideo, audioOrNull and getTrackOrNull
            // must answer from has alone; tracks yields firstTrack and then secondTrack.
            override fun get(type: TrackType): Any? = fail()
            override fun has(type: TrackType) = type == VIDEO
            override fun firstTrack() = "first"
            override fun secondTrack() = "second"
        }
        assertEquals(true to null, videoOnly.hasVideo to videoOnly.audioOrNull)
        assertNull(videoOnly.getTrackOrNull(AUDIO))
        assertEquals(listOf("first", "second"), videoOnly.tracks.asSequence().toList())
    }
}
