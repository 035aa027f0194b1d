/*
 * Overrides six WebViewClient callbacks and, in each, bundles this wrapper, the view and the
 * callback's arguments into a task handed to the executor from ReflectionUtil; no handler or
 * message is answered inline. DispatchRunnable carries four of these callbacks, told apart by
 * kinds 1 to 4, while the HTTP auth and login requests go to DeferredTask.
 */
package app.codec

import android.net.http.SslError
import android.os.Message
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.callbacks.DispatchRunnable
import app.reflect.ReflectionUtil

/** The WebViewClient the app installs: each event is posted to the main thread and handed to [api]. */
class WebViewClientWrapper(@JvmField val api: WebViewClientApi) : WebViewClient() {
    private fun post(task: Runnable) = ReflectionUtil.executor().execute(task)

    /**
     * Neither Message is sent here; both travel in the kind 1 task.
     */
    override fun onFormResubmission(view: WebView, dontResend: Message, resend: Message) =
            post(DispatchRunnable(this, view, dontResend, resend, 1))

    /**
     * super is not called, so the SslErrorHandler is neither proceeded nor cancelled at this
     * point.
     */
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) =
            post(DispatchRunnable(this, view, handler, error, 2))

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) =
            post(DispatchRunnable(this, view, request, error, 3))

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, response: WebResourceResponse) =
            post(DispatchRunnable(this, view, request, response, 4))

    override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) =
            post(DeferredTask(this, view, handler, host, realm))

    /**
     * account may be null and is passed on as is.
     */
    override fun onReceivedLoginRequest(view: WebView, realm: String, account: String?, args: String) =
            post(DeferredTask(this, view, realm, account, args, 0))
}
