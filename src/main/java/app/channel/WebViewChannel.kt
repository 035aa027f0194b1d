package app.channel

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.IdentityHashMap

/** The pigeon registrar of the WebView API: its messenger, and a codec that sends objects the standard codec cannot write as instance ids. */
class WebViewChannel(val messenger: BinaryMessenger) {
    private val ids = IdentityHashMap<Any, Long>()
    private val instances = HashMap<Long, Any>()

    @Synchronized
    fun idOf(instance: Any): Long = ids.getOrPut(instance) { ids.size.toLong().also { instances[it] = instance } }

    @Synchronized
    fun instance(id: Long) = instances[id]

    fun codec(): StandardMessageCodec = object : StandardMessageCodec() {
        override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
            try {
                super.writeValue(stream, value)
            } catch (e: IllegalArgumentException) {
                // The standard codec writes nothing for a value it cannot write.
                stream.write(128)
                // Writes the marker, then the id as a Long, which is the form readValueOfType
                // expects.
                super.writeValue(stream, idOf(value!!))
            }
        }

        // Type 128 marks an id and returns the registered instance, or null when the id is
        // unknown.
        override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? =
                if (type == 128.toByte()) instance(readValue(buffer) as Long) else super.readValueOfType(type, buffer)
    }
}
