package app.webkit

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

object FeatureFlags {
    /** The features the installed WebView reports. */
    val webViewFeatures: MutableSet<String> = HashSet()
    /**
     * Supported only once the installed WebView reports this name.
     */
    val messagePayload = Feature("WEB_MESSAGE_ARRAY_BUFFER")

    class Feature(private val name: String) {
        // An exact, case-sensitive match that stays false until webViewFeatures is filled.
        fun isSupported() = name in webViewFeatures
    }
}

/** Replies to the page that posted a message, through the WebView's [boundary]. */
class ReplyProxy(val boundary: JsReplyProxyBoundaryInterface)
