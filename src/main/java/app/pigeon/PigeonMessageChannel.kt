package app.pigeon

import app.codec.ReplyCallback
import h8.e_2
import h8.f_2
import h8.w_2

/** A pigeon message channel: sends a list encoded with [codec] on [name] and passes the decoded reply on. */
class PigeonMessageChannel(private val messenger: f_2, private val codec: w_2, taskQueue: Any?, private val name: String) {
    fun send(message: List<Any?>, reply: ReplyCallback?) =
            messenger.send(name, codec.encodeMessage(message), reply?.let { r -> e_2 { r.reply(codec.decodeMessage(it)) } })
}
