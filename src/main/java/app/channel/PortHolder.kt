package app.channel

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface

/** A web message port, backed by the WebView's [boundary] port. */
class PortHolder(kind: Int) {
    /**
     * Null until the WebView's port is attached.
     */
    var boundary: WebMessagePortBoundaryInterface? = null
}
