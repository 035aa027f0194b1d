/*
 * Checks that SizeReorderer moves the first size equal to its target to the front of the same
 * list, in place, and leaves the list as it was when nothing matches.
 */
package app.api

import android.util.Size
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SizeReordererTest {
    @Test fun movesFirstMatchToFront() {
        val a = Size(640, 480); val b = Size(1280, 720); val c = Size(1920, 1080)
        val list = arrayListOf(a, b, c, Size(1280, 720))
        assertSame(list, SizeReorderer(Size(1280, 720)).moveToFront(list))
        // Only the first equal entry moves. The trailing Size(1280, 720) equals b by value, so the
        // list reads b, a, c, b.
        assertEquals(listOf(b, a, c, b), list)
        assertEquals(listOf(b, a, c, b), SizeReorderer(Size(1, 1)).moveToFront(list))
    }
}
