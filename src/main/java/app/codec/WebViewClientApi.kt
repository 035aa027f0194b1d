/*
 * Each open method packs the client, the view and the event's arguments into a list and sends it
 * on a channel named after the event. The channel is built fresh for each call from the
 * registrar's messenger and codec. Replies pass through a kind-19 ReplyCallback to the caller's
 * reply function.
 */
package app.codec

import android.net.http.SslError
import android.os.Message
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.channel.WebViewChannel
import app.pigeon.PigeonMessageChannel

/** Sends a WebViewClient's events to the Dart side, one pigeon channel per event. */
open class WebViewClientApi(val channel: WebViewChannel) {
    /**
     * The codec comes from WebViewChannel, so objects the standard codec cannot write, such as the
     * client, the view and the handlers, are sent as instance ids.
     */
    private fun send(event: String, args: List<Any?>, reply: (Result<Unit>) -> Unit) =
            PigeonMessageChannel(channel.messenger, channel.codec(), null, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.$event")
                    .send(args, ReplyCallback(19, reply))

    open fun onFormResubmission(client: WebViewClientWrapper, view: WebView, dontResend: Message, resend: Message, reply: (Result<Unit>) -> Unit) =
            send("onFormResubmission", listOf(client, view, dontResend, resend), reply)

    open fun onReceivedSslError(client: WebViewClientWrapper, view: WebView, handler: SslErrorHandler, error: SslError, reply: (Result<Unit>) -> Unit) =
            send("onReceivedSslError", listOf(client, view, handler, error), reply)

    open fun onReceivedHttpError(client: WebViewClientWrapper, view: WebView, request: WebResourceRequest, response: WebResourceResponse, reply: (Result<Unit>) -> Unit) =
            send("onReceivedHttpError", listOf(client, view, request, response), reply)

    /**
     * The Dart-side event is onReceivedHttpAuthRequest rather than the method's name, and the
     * arguments go in the order client, view, handler, host, realm.
     */
    open fun handleAuthRequest(client: WebViewClientWrapper, webView: WebView, handler: HttpAuthHandler, host: String, realm: String, reply: (Result<Unit>) -> Unit) =
            send("onReceivedHttpAuthRequest", listOf(client, webView, handler, host, realm), reply)

    /**
     * Sent as onReceivedLoginRequest, with realm, account and args in that order after the client
     * and view.
     */
    open fun handleRequest(client: WebViewClientWrapper, webView: WebView, realm: String, account: String, args: String, reply: (Result<Unit>) -> Unit) =
            send("onReceivedLoginRequest", listOf(client, webView, realm, account, args), reply)
}
