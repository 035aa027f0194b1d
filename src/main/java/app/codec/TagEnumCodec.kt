/*
 * Extends the Flutter standard message codec so enum values cross the channel as a one-byte type
 * marker followed by their integer tag. The mode chosen at construction selects one of two enum
 * families: mode 0 maps EnumA to EnumE onto markers 0x81 to 0x85, and any other mode maps EnumF to
 * EnumP onto 0x81 to 0x8b. Writing and reading use the same table, so both ends of a channel must
 * use the same mode, since one marker names different enums in each family. Values outside these
 * enums and unknown markers fall through to the base codec.
 */
package app.codec

import io.flutter.plugin.common.StandardMessageCodec
import model.EnumF
import model.EnumG
import model.EnumH
import model.EnumI
import model.EnumJ
import model.EnumK
import model.EnumL
import model.EnumM
import model.EnumN
import model.EnumO
import model.EnumP
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * mode is fixed per instance and checked on every call; only 0 is special, and every other value
 * behaves alike.
 */
open class TagEnumCodec(val mode: Int) : StandardMessageCodec() {
    /**
     * Branches are checked in order by is; the first matching enum decides the marker, and
     * anything else, including null, goes to the base codec.
     */
    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (mode) {
            0 -> when (value) {
                is EnumA -> {
                    stream.write(0x81)
                    // The tag is written by calling k again, so the base codec encodes it and
                    // readValueOfType can read it back with readValue.
                    writeValue(stream, value.tag)
                }
                is EnumB -> {
                    stream.write(0x82)
                    writeValue(stream, value.tag)
                }
                is EnumC -> {
                    stream.write(0x83)
                    writeValue(stream, value.tag)
                }
                is EnumD -> {
                    stream.write(0x84)
                    writeValue(stream, value.tag)
                }
                is EnumE -> {
                    stream.write(0x85)
                    writeValue(stream, value.tag)
                }
                else -> super.writeValue(stream, value)
            }
            else -> when (value) {
                is EnumF -> {
                    // In this family the markers continue past 0x85 up to 0x8b, so EnumK through
                    // EnumP use markers that mode 0 never writes.
                    stream.write(0x81)
                    writeValue(stream, value.tag)
                }
                is EnumG -> {
                    stream.write(0x82)
                    writeValue(stream, value.tag)
                }
                is EnumH -> {
                    stream.write(0x83)
                    writeValue(stream, value.tag)
                }
                is EnumI -> {
                    stream.write(0x84)
                    writeValue(stream, value.tag)
                }
                is EnumJ -> {
                    stream.write(0x85)
                    writeValue(stream, value.tag)
                }
                is EnumK -> {
                    stream.write(0x86)
                    writeValue(stream, value.tag)
                }
                is EnumL -> {
                    stream.write(0x87)
                    writeValue(stream, value.tag)
                }
                is EnumM -> {
                    stream.write(0x88)
                    writeValue(stream, value.tag)
                }
                is EnumN -> {
                    stream.write(0x89)
                    writeValue(stream, value.tag)
                }
                is EnumO -> {
                    stream.write(0x8a)
                    writeValue(stream, value.tag)
                }
                is EnumP -> {
                    stream.write(0x8b)
                    writeValue(stream, value.tag)
                }
                else -> super.writeValue(stream, value)
            }
        }
    }

    // Each enum arrives as its integer tag after its own type byte; an unknown tag yields null.
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        // The type byte arrives signed, so each case converts its unsigned marker with toByte: 129
        // is 0x81, held as -127, which is what a marker written with stream.write(0x81) reads back
        // as.
        when (mode) {
            0 -> {
                return when (type) {
                    // Worked case: a buffer holding 0x81 then tag 2 decodes by reading the tag
                    // with readValue, expecting a Long, narrowing it to Int 2, and returning the
                    // EnumA whose tag is 2; a null read value skips the lookup and returns null.
                    129.toByte() -> (readValue(buffer) as Long?)?.let { raw -> EnumA.values().find { x -> x.tag == raw.toInt() } }
                    130.toByte() -> (readValue(buffer) as Long?)?.let { raw -> EnumB.values().find { x -> x.tag == raw.toInt() } }
                    131.toByte() -> (readValue(buffer) as Long?)?.let { raw -> EnumC.values().find { x -> x.tag == raw.toInt() } }
                    132.toByte() -> (readValue(buffer) as Long?)?.let { raw -> EnumD.values().find { x -> x.tag == raw.toInt() } }
                    133.toByte() -> (readValue(buffer) as Long?)?.let { raw -> EnumE.values().find { x -> x.tag == raw.toInt() } }
                    else -> super.readValueOfType(type, buffer)
                }
            }
            else -> {
                // The family chosen here must match the one the writer used, or marker 0x81
                // decodes as EnumF instead of EnumA.
                return when (type) {
                    129.toByte() -> (readValue(buffer) as Long?)?.let { raw -> EnumF.values().find { x -> x.tag == raw.toInt() } }
                    130.toByte() -> (readValue(buffer) as Long?)?.let { raw -> EnumG.values().find { x -> x.tag == raw.toInt() } }
                    131.toByte() -> (readValue(buffer) as Long?)?.let { raw -> EnumH.values().find { x -> x.tag == raw.toInt() } }
                    132.toByte() -> (readValue(buffer) as Long?)?.let { raw -> EnumI.values().find { x -> x.tag == raw.toInt() } }
                    133.toByte() -> (readValue(buffer) as Long?)?.let { raw -> EnumJ.values().find { x -> x.tag == raw.toInt() } }
                    134.toByte() -> (readValue(buffer) as Long?)?.let { raw -> EnumK.values().find { x -> x.tag == raw.toInt() } }
                    135.toByte() -> (readValue(buffer) as Long?)?.let { raw -> EnumL.values().find { x -> x.tag == raw.toInt() } }
                    136.toByte() -> (readValue(buffer) as Long?)?.let { raw -> EnumM.values().find { x -> x.tag == raw.toInt() } }
                    137.toByte() -> (readValue(buffer) as Long?)?.let { raw -> EnumN.values().find { x -> x.tag == raw.toInt() } }
                    138.toByte() -> (readValue(buffer) as Long?)?.let { raw -> EnumO.values().find { x -> x.tag == raw.toInt() } }
                    // Markers above 0x8b, and 0x86 to 0x8b in mode 0, are left to the base codec.
                    139.toByte() -> (readValue(buffer) as Long?)?.let { raw -> EnumP.values().find { x -> x.tag == raw.toInt() } }
                    else -> super.readValueOfType(type, buffer)
                }
            }
        }
    }

}
