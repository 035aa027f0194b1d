package app.pigeon

import app.codec.ReplyCallback
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec

/** A pigeon message channel: sends a list encoded with [codec] on [name] and passes the decoded reply on. */
class PigeonMessageChannel(private val messenger: BinaryMessenger, private val codec: StandardMessageCodec, taskQueue: Any?, private val name: String) {
    /**
     * The reply is decoded with the same codec as the message. Without a callback, the answer is
     * dropped.
     */
    fun send(message: List<Any?>, reply: ReplyCallback?) =
            messenger.send(name, codec.encodeMessage(message), reply?.let { r -> BinaryMessenger.BinaryReply { r.reply(codec.decodeMessage(it)) } })
}
