package app.reply

import app.webkit.ReplyProxy
import java.util.concurrent.Callable
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

/** Makes the peer of a WebView boundary object: kind 2 a [ReplyProxy]. */
class PeerFactory(private val boundary: IsomorphicObjectBoundaryInterface, kind: Int) : Callable<Any> {
    /**
     * Always builds a ReplyProxy. The cast throws if the boundary is not a
     * JsReplyProxyBoundaryInterface.
     */
    override fun call(): Any = ReplyProxy(boundary as JsReplyProxyBoundaryInterface)
}
