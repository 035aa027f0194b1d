/*
 * Tests TagEnumCodec in modes 0 and 1. An enum is written as a type byte, the byte 3 and a
 * little-endian four-byte tag, and it reads back as the same constant. An unknown tag reads as
 * null, and in a list holding an enum and an Int, the Int comes back as a Long.
 */
package app.codec

import java.io.*
import java.nio.*
import model.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TagEnumCodecTest {
    private fun write(mode: Int, v: Any?) = ByteArrayOutputStream().also { TagEnumCodec(mode).writeValue(it, v) }.toByteArray()
    /**
     * Little-endian order matches the layout of the tag bytes that the codec writes.
     */
    private fun read(mode: Int, b: ByteArray) = TagEnumCodec(mode).readValue(ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN))
    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    private fun roundTrip(mode: Int, v: Any, type: Int, tag: Int) {
        val b = write(mode, v)
        // For example, EnumA.X in mode 0 gives 0x81, 3, 1, 0, 0, 0.
        assertArrayEquals(bytes(type, 3, tag, 0, 0, 0), b)
        assertEquals(v, read(mode, b))
    }

    @Test
    fun firstAndLastEnumOfEachMode() {
        roundTrip(0, EnumA.X, 0x81, 1)
        roundTrip(0, EnumE.Y, 0x85, 2)
        roundTrip(1, EnumF.X, 0x81, 1)
        roundTrip(1, EnumP.Y, 0x8b, 2)
    }

    @Test
    fun unknownTagAndOtherValues() {
        assertNull(read(0, bytes(0x81, 3, 9, 0, 0, 0)))
        assertEquals(listOf(EnumC.Y, 5L), read(0, write(0, listOf(EnumC.Y, 5))))
    }
}
