package app.webmessage

import android.net.Uri
import android.webkit.WebView
import app.channel.PortHolder
import app.webkit.ReplyProxy

/** A web message: its text or its bytes, and the ports sent with it. */
class MessageData private constructor(val data: String?, val arrayBuffer: ByteArray?, val ports: Array<PortHolder?>) {
    /**
     * The text form: arrayBuffer is null.
     */
    constructor(data: String?, ports: Array<PortHolder?>) : this(data, null, ports)
    /**
     * The binary form: data is null. A message built here never has both set.
     */
    constructor(arrayBuffer: ByteArray, ports: Array<PortHolder?>) : this(null, arrayBuffer, ports)
}

/** Hears the messages a page posts to a WebView listener. */
class WebMessageCallback(private val receive: (WebView, MessageData, Uri, Boolean, ReplyProxy) -> Unit) {
    /**
     * Passes every argument through to receive unchanged.
     */
    fun onPostMessage(view: WebView, message: MessageData, sourceOrigin: Uri, isMainFrame: Boolean, replyProxy: ReplyProxy) =
        receive(view, message, sourceOrigin, isMainFrame, replyProxy)
}
