/*
 * Checks that the tracker's lifecycle follows only the activity it was built with.
 */
package app.api

import android.app.Activity
import androidx.lifecycle.Lifecycle.State.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivityLifecycleTrackerTest {
    @Test fun followsOnlyItsActivity() {
        val c = buildActivity(Activity::class.java)
        val t = ActivityLifecycleTracker(c.get())
        val s = { t.lifecycle.currentState }
        c.create().start().resume(); assertEquals(RESUMED, s())
        // A second activity going through resume and pause must leave the tracked state at
        // RESUMED.
        buildActivity(Activity::class.java).create().start().resume().pause()
        assertEquals(RESUMED, s())
        c.pause(); assertEquals(STARTED, s())
        // Stop followed by destroy must end at DESTROYED.
        c.stop().destroy(); assertEquals(DESTROYED, s())
    }
}
