/*
 * Runs one of several deferred actions as a Runnable, chosen by the kind code fixed at
 * construction. The five untyped slots hold that action's inputs, and the secondary constructors
 * place their parameters into the slots in the order run() later casts them back. The actions are:
 * recovering a user-recoverable sign-in error, releasing an audio track and shutting down a shared
 * pool when its last user finishes, and finishing Flutter loader start-up before posting a
 * callback. The others look up a key by id in JSON fetched from a URL and wake a waiting thread,
 * promote a pending session, or forward WebView requests to an api.
 */
package app.codec

import playback.Releasable
import session.ResultHandler
import session.Session
import factory.SessionFactory
import control.Controller
import control.Observer
import config.Registry
import security.KeyFetcher
import audio.Listener
import output.Pool
import output.Request
import tasks.Notify
import io.flutter.embedding.engine.loader.FlutterLoader
import startup.StartupCallback
import auth.AuthHelper
import auth.AuthError
import results.Callback
import android.content.Context
import android.media.AudioTrack
import android.os.Handler
import android.util.Log
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import com.google.android.gms.auth.UserRecoverableAuthException
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref

/**
 * The slots arg1 to arg5 have no fixed meaning; each kind reads them as different types, so a
 * caller building one directly must match the slot order of that kind's branch in run() or the
 * casts throw ClassCastException.
 */
class DeferredTask(
        val arg1: Any?,
        val arg2: Any?,
        val arg3: Any?,
        val arg4: Any?,
        val arg5: Any?,
        val kind: Int
) : Runnable {
    /**
     * Builds kind 6, which run() reaches through the !in 0..5 branch; accountName goes to arg3,
     * callback to arg4 and the exception to arg5.
     */
    constructor(helper: AuthHelper,
                retain: Boolean?,
                callback: Callback,
                exception: UserRecoverableAuthException,
                accountName: String) : this(helper, retain, accountName, callback, exception, 6)
    /**
     * Builds kind 4 with arg3 left null, so the loader's initialization receives null params.
     */
    constructor(app: FlutterLoader,
                context: Context,
                handler: Handler,
                success: StartupCallback) : this(app, context, null, handler, success, 4)
    /**
     * Builds kind 1; host and realm move ahead of the handler so they sit in arg3 and arg4.
     */
    constructor(self: WebViewClientWrapper,
                webView: WebView,
                handler: HttpAuthHandler,
                host: String,
                realm: String) : this(self, webView, host, realm, handler, 1)

    override fun run() {
        // Any kind outside 0..5, including the 6 used by the first secondary constructor, falls to
        // the auth recovery branch.
        when (kind) {
            !in 0..5 -> {
                val helper = arg1 as AuthHelper
                val retain = arg2 as Boolean
                val exception = arg5 as UserRecoverableAuthException
                val accountName = arg3 as String?
                val callback = arg4 as Callback
                val e: AuthError
                // Recovery is attempted only when retain is set and the helper has no resolution
                // pending; otherwise the callback fails at once with the exception's message.
                if (retain && helper.resolution == null) {
                    val activity = helper.activity
                    if (activity != null) {
                        // Tokens are requested again before the recovery screen opens, and the
                        // return then skips callback.fail so the callback is not failed here.
                        helper.requestTokens("getTokens", null, null, null, callback, accountName)
                        // request code for the recovery activity result
                        activity.startActivityForResult(exception.intent, 53294)
                        return
                    }
                    // Without an activity the intent cannot be started, so the failure message
                    // says the app is not in the foreground.
                    e = AuthError("user_recoverable_auth", "Cannot recover auth because app is not in foreground. " + exception.localizedMessage)
                } else {
                    e = AuthError("user_recoverable_auth", exception.localizedMessage)
                }
                callback.fail(e)
            }
            5 -> {
                val handler = arg3 as Handler
                val release = arg1 as AudioTrack
                val async = arg2 as Listener?
                val token = arg4 as Request
                val mArea = arg5 as Releasable
                // The finally block runs the cleanup even if flush or release throws.
                try {
                    release.flush()
                    release.release()
                } finally {
                    // The listener is notified only while the handler's looper thread is still
                    // alive, so no message is queued to a thread that has ended.
                    if (async != null && handler.looper.thread.isAlive) {
                        handler.post(Notify(8, async, token))
                    }
                    mArea.release()
                    // The decrement and the shutdown share Pool.lock, so only the task that takes
                    // the count from 1 to 0 shuts the service down and clears it.
                    synchronized(Pool.lock) {
                        if (0 == --Pool.count) {
                            Pool.service.shutdown()
                            Pool.service = null
                        }
                    }
                }
            }
            4 -> {
                val self = arg1 as FlutterLoader
                val wrapper = arg2 as Context
                val message = arg5 as Runnable
                val params = arg3 as Array<String>?
                val webView = arg4 as Handler
                // This call blocks until loader initialization finishes, so the callback posted
                // next runs only after it; if it throws, the callback is never posted.
                self.ensureInitializationComplete(wrapper.applicationContext, params)
                webView.post(message)
            }
            3 -> {
                var url = arg1 as URL
                val key = arg2 as Ref.ObjectRef<String>
                var kid = arg3 as String
                val latch = arg4 as Condition
                var load = arg5 as ReentrantLock
                val connection = url.openConnection() as HttpURLConnection
                try {
                    try {
                        val keys = connection.inputStream.bufferedReader().readText()
                        connection.inputStream.close()
                        // The response is read as one JSON object keyed by key id, and the value
                        // for kid is stored in the shared ref for the waiting thread to read.
                        key.element = JSONObject(keys).optString(kid)
                    } catch (e: Exception) {
                        // Any read or parse error is logged and leaves key.element unchanged.
                        Log.d(KeyFetcher::class.java.name, e.message ?: "Error getting public key")
                    }
                } finally {
                    connection.disconnect()

                    // The latch is signalled in finally so the waiting thread wakes whether or not
                    // the fetch succeeded; signal must be called while holding the lock the
                    // condition belongs to.
                    load.withLock{
                        latch.signal()
                    }
                }
            }
            2 -> {
                val controller = arg1 as Controller
                val factory = arg2 as SessionFactory
                val responder = arg5 as ResultHandler
                val expectedController = arg3 as Session
                val registry = arg4 as Registry
                // The identity check skips the work if the controller has moved to another session
                // since this task was built, so a stale task changes nothing.
                if (expectedController === controller.session()) {
                    controller.pendingSession = factory.create(expectedController, true)
                    (registry.require(Registry.OBSERVER_KEY) as Observer?)!!.onSession(controller.pendingSession, responder)
                    controller.finishSetup()
                }
            }
            1 -> {
                val self = arg1 as WebViewClientWrapper
                val webView = arg2 as WebView
                val handler = arg5 as HttpAuthHandler
                val host = arg3 as String
                val realm = arg4 as String
                // Forwards the HTTP auth request to the api together with the same wrapper and a
                // fresh reply callback.
                self.api.handleAuthRequest(self, webView, handler, host, realm, ReplyCallback(3))
            }
            0 -> {
                val self = arg1 as WebViewClientWrapper
                val webView = arg2 as WebView
                val realm = arg3 as String
                val account = arg4 as String
                val args = arg5 as String
                // Kind 0 has no secondary constructor, so its slots follow the primary constructor
                // order: realm, account and args in arg3 to arg5.
                self.api.handleRequest(self, webView, realm, account, args, ReplyCallback(3))
            }
        }

    }
}
