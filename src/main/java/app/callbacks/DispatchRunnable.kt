/*
 * Packs one deferred call into a Runnable: the constructor stores four untyped arguments and an
 * integer kind, and run() casts those arguments to the types that kind expects and performs the
 * call on whatever thread runs it. The kinds cover forwarding WebView client events to a Flutter
 * pigeon API, querying billing products through reflection and a proxy listener, completing
 * channel handler futures, classifying a button with a predictor, finishing Flutter loader
 * start-up, scheduling transport events, initialising a Firebase app, delivering channel messages,
 * relaying camera capture callbacks and, for any other kind, dispatching a relay message. Because
 * the arguments are untyped, the caller must place each one in the slot its kind reads, or run()
 * fails with a ClassCastException. The fields are read-only, so every call to run() repeats the
 * same work with the same arguments.
 */
package app.callbacks

import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.billing.BillingHandler
import app.billing.ProductDetailsHandler
import app.billing.ProductType
import app.billing.ProxyListener
import app.billing.ReflectionUtil
import app.camera.TaskHolder
import app.capture.CaptureHolder
import app.channel.WebViewChannel
import app.codec.DeferredTask
import app.codec.ProductDetailsTask
import app.codec.ReplyCallback
import app.codec.ReplyHandler
import app.codec.WebViewClientApi
import app.codec.WebViewClientWrapper
import app.sdk.AppContext
import app.events.ChannelHolder
import io.flutter.embedding.engine.loader.FlutterLoader
import io.flutter.plugin.common.BinaryMessenger
import app.firebase.FirebaseCore
import app.firebase.FirebaseOptionsInput
import app.firebase.FirebaseResult
import app.completion.Result
import app.history.HistoryApi
import app.loader.Callback
import app.model.Predictor
import app.payload.RelayMessage
import app.pigeon.PigeonMessageChannel
import app.purchase.PurchaseApi
import app.relay.Messenger
import app.relay.Payload
import app.safety.ErrorReporter
import app.scheduler.EventDispatcher
import app.service.ServiceCallback
import app.state.Holder
import app.suggest.ButtonView
import app.suggest.PathStore
import app.suggest.ViewUtil
import app.tasks.PersistEventTask
import app.transport.EventData
import app.util.DeviceUtil
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import java.lang.reflect.Proxy
import java.util.concurrent.ExecutorService
import org.json.JSONObject

/** Runnable that performs one of several deferred calls, selected by [kind]. */
class DispatchRunnable(
        val arg1: Any?,
        val arg2: Any?,
        val arg3: Any?,
        val arg4: Any?,
        val kind: Int
) : Runnable {
    /**
     * Each branch for kinds 0 to 16 returns (or throws) on its own, so only a kind outside that
     * range, such as 17 or -1, reaches the relay dispatch after the when block.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // The slot order differs from the parameter order: arg2 is the task holder, arg3
                // the executor and arg4 the callback, all handed to the Connector in arg1.
                val callback = arg4 as ServiceCallback
                val service = arg3 as ExecutorService
                (arg1 as Connector).process(arg2 as TaskHolder, service, callback)
                return
            }
            1 -> {
                // Cases 1, 2 and 4 pass the call to the client's API with a fresh ReplyHandler,
                // giving the wrapper itself as the first argument, followed by the WebView and the
                // event objects.
                val reply = ReplyHandler(3)
                val client = arg1 as WebViewClientWrapper
                client.api.onFormResubmission(client, arg2 as WebView, arg3 as Message, arg4 as Message, reply)
                return
            }
            2 -> {
                val reply = ReplyHandler(3)
                val client = arg1 as WebViewClientWrapper
                client.api.onReceivedSslError(client, arg2 as WebView, arg3 as SslErrorHandler, arg4 as SslError, reply)
                return
            }
            3 -> {
                val reply = ReplyHandler(3)
                // Unlike cases 1, 2 and 4, this branch builds the channel message itself: a
                // four-slot array holding the client, view, request and error in that order, sent
                // as a list over a pigeon channel made from the API channel's own codec and
                // messenger.
                val args = arrayOfNulls<Any>(4)
                val client = arg1 as WebViewClientWrapper
                val api: WebViewClientApi = client.api
                args[0] = client
                args[1] = arg2 as WebView
                args[2] = arg3 as WebResourceRequest
                args[3] = arg4 as WebResourceError
                val channel: WebViewChannel = api.channel
                val codec = channel.codec()
                val messenger = channel.messenger as BinaryMessenger
                val messageChannel =
                        PigeonMessageChannel(
                                messenger,
                                codec,
                                null,
                                "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError"
                        )
                // The reply from the Flutter side reaches the ReplyHandler created above through a
                // ReplyCallback.
                messageChannel.send(args.asList(), ReplyCallback(19, reply))
                return
            }
            4 -> {
                val reply = ReplyHandler(3)
                val client = arg1 as WebViewClientWrapper
                client.api.onReceivedHttpError(
                        client,
                        arg2 as WebView,
                        arg3 as WebResourceRequest,
                        arg4 as WebResourceResponse,
                        reply
                )
                return
            }
            5 -> {
                val handler = arg1 as BillingHandler
                val runnable = arg2 as Runnable
                val type = arg3 as ProductType
                val list = arg4 as List<*>
                // While reporting has BillingHandler disabled, the branch does nothing and no
                // product query is made.
                if (ErrorReporter.isDisabled(BillingHandler::class.java)) {
                    return
                }
                try {
                    val listenerClass: Class<*> = handler.listenerClass
                    // The listener is a dynamic proxy implementing the handler's listener class,
                    // defined in that class's loader, whose calls go to a ProxyListener built from
                    // the handler and the runnable in arg2.
                    val listener =
                            Proxy.newProxyInstance(
                                    listenerClass.classLoader,
                                    arrayOf(listenerClass),
                                    ProxyListener(handler, runnable)
                            )
                    // The list in arg4 must be an ArrayList; any other List type fails this cast,
                    // and the exception is reported through the outer catch.
                    val params = handler.paramsFactory.create(type, list as ArrayList<*>)
                    val clientClass = handler.clientClass
                    val method = handler.queryMethod
                    // If fetching the client throws, the error is reported against this handler
                    // instance and the query still runs with a null client.
                    var client: Any? = null
                    if (!ErrorReporter.isDisabled(handler)) {
                        try {
                            client = handler.client
                        } catch (e: Throwable) {
                            ErrorReporter.report(handler, e)
                        }
                    }
                    // Invokes the query method on the client through reflection, passing the built
                    // params and the proxy listener; any throwable in this try block is reported
                    // against the BillingHandler class.
                    ReflectionUtil.invokeMethod(clientClass, method, client, params, listener)
                } catch (e: Throwable) {
                    ErrorReporter.report(BillingHandler::class.java, e)
                }
                return
            }
            6 -> {
                val handler = arg1 as ProductDetailsHandler
                val runnable = arg2 as Runnable
                val type = arg3 as ProductType
                val list = arg4 as List<*>
                // Mirrors case 5 with two differences: the runnable is wrapped in a one-element
                // array before it reaches ProxyListener, and a null result from buildParams ends
                // the branch without a query.
                if (ErrorReporter.isDisabled(ProductDetailsHandler::class.java)) {
                    return
                }
                try {
                    val listenerClass: Class<*> = handler.listenerClass
                    val classLoader = listenerClass.classLoader
                    val interfaces = arrayOf(listenerClass)
                    val listenerArgs = arrayOf<Any?>(runnable)
                    val listener =
                            Proxy.newProxyInstance(
                                    classLoader,
                                    interfaces,
                                    ProxyListener(handler, listenerArgs)
                            )
                    val params = handler.buildParams(type, list as ArrayList<*>)
                    // With null params no query is made, so the proxy built above is never used.
                    if (params == null) {
                        return
                    }
                    val clientClass = handler.clientClass
                    val method = handler.queryMethod
                    var client: Any? = null
                    if (!ErrorReporter.isDisabled(handler)) {
                        try {
                            client = handler.client
                        } catch (e: Throwable) {
                            ErrorReporter.report(handler, e)
                        }
                    }
                    ReflectionUtil.invokeMethod(clientClass, method, client, params, listener)
                } catch (e: Throwable) {
                    ErrorReporter.report(ProductDetailsHandler::class.java, e)
                }
                return
            }
            7 -> {
                val result = arg2 as ChannelResult
                val map = arg3 as Map<*, *>
                val completer = arg4 as Result
                val api = arg1 as PurchaseApi
                // Only a RuntimeException from the handler completes the future exceptionally; on
                // success it completes with null, and any other throwable propagates out of run()
                // and leaves the future incomplete.
                try {
                    api.handler.handle(result, map)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
                return
            }
            8 -> {
                val result = arg2 as ChannelResult
                val map = arg3 as Map<*, *>
                val completer = arg4 as Result
                val api = arg1 as HistoryApi
                // Same completion rules as case 7, using the history API's handler.
                try {
                    api.handler.handle(result, map)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
                return
            }
            9 -> {
                val viewData = arg1 as JSONObject
                val buttonText = arg2 as String
                val view = arg3 as ButtonView
                val pathId = arg4 as String
                // Skipped entirely while ButtonView reporting is disabled.
                if (ErrorReporter.isDisabled(ButtonView::class.java)) {
                    return
                }
                try {
                    // Two catch levels: any Exception from prediction is swallowed here, so the
                    // outer Throwable catch only sees Errors, which are reported against
                    // ButtonView.
                    try {
                        // The lowercased context name feeds both feature extraction and the text
                        // built from the button label and activity name.
                        val contextName = DeviceUtil.nameOf(AppContext.getContext()).toLowerCase()
                        val features = ViewUtil.extractFeatures(contextName, viewData)
                        val text = ViewUtil.buildText(buttonText, view.activityName, contextName)
                        // A null feature set or a null prediction array ends the branch without
                        // storing anything.
                        if (features != null) {
                            val predictions = Predictor.predict(2, arrayOf(features), arrayOf(text))
                            if (predictions != null) {
                                // Only the first prediction is used, matching the single features
                                // entry and single text entry passed in.
                                val prediction = predictions[0]
                                // Every prediction, including "other", is stored under the path
                                // id; only a label other than "other" is also recorded with the
                                // button text and features.
                                PathStore.put(pathId, prediction)
                                if (prediction != "other") {
                                    ViewUtil.record(prediction, buttonText, features)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // prediction failures are ignored
                    }
                } catch (e: Throwable) {
                    ErrorReporter.report(ButtonView::class.java, e)
                }
                return
            }
            10 -> {
                val loader = arg1 as FlutterLoader
                try {
                    // Blocks this thread until the loader's initialisation future completes; a
                    // failed or interrupted wait is logged and rethrown as a RuntimeException, so
                    // the deferred task is never posted.
                    loader.initResultFuture.get()
                } catch (e: Exception) {
                    Log.e("FlutterLoader", "Flutter initialization failed.", e)
                    throw RuntimeException(e)
                }
                val mainLooper = Looper.getMainLooper()
                // From API 28 an asynchronous main-thread Handler is used, whose messages are not
                // held back by synchronization barriers; older releases fall back to a plain
                // Handler on the main looper.
                val handler =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Handler.createAsync(mainLooper)
                        else Handler(mainLooper)
                val callback: Callback = arg4 as Callback
                val context: Context = arg2 as Context
                val callerHandler: Handler = arg3 as Handler
                // The remaining loader work runs later on the main thread, carrying the context,
                // the caller's handler and the callback from arg2 to arg4.
                handler.post(DeferredTask(loader, context, callerHandler, callback))
                return
            }
            11 -> {
                val transportContext = arg2 as TransportContext
                val event: EventData = arg4 as EventData
                val dispatcher = arg1 as EventDispatcher
                // The logger belongs to the EventDispatcher class, not to the dispatcher instance
                // in arg1.
                val logger = EventDispatcher.logger
                try {
                    // The backend is looked up by the transport context's backend name, and a
                    // registered backend decorates the event before it is persisted.
                    val backend = dispatcher.registry.get(transportContext.backendName)
                    if (backend == null) {
                        val message = "Transport backend '" + transportContext.backendName + "' is not registered"
                        logger.warning(message)
                        // An unregistered backend is logged, and the scheduling callback in arg3
                        // is told the event was not scheduled.
                        (arg3 as (Exception) -> Unit)(IllegalArgumentException(message))
                    } else {
                        val decorated = backend.decorate(event)
                        val runner = dispatcher.runner
                        val task = PersistEventTask(dispatcher, transportContext, decorated, 5)
                        // Persistence is handed to the dispatcher's runner as a critical task
                        // instead of being done on this thread.
                        runner.runCritical(task)
                    }
                } catch (e: Exception) {
                    // Scheduling errors are logged and passed to the scheduling callback, so the
                    // caller learns the event was lost.
                    logger.warning("Error scheduling event " + e.message)
                    (arg3 as (Exception) -> Unit)(e)
                }
                return
            }
            12 -> {
                val options = arg2 as FirebaseOptionsInput
                val source = arg4 as TaskCompletionSource<FirebaseResult>
                // Options are validated first: an empty API key or app id makes checkNotEmpty
                // throw, and that exception completes the source without creating an app.
                val domains = FirebaseCore.authDomains
                val core = arg1 as FirebaseCore
                val firebaseOptions: FirebaseOptions
                val authDomain: String?
                try {
                    val apiKey = options.apiKey
                    Preconditions.checkNotEmpty(apiKey, "ApiKey must be set.")
                    val appId = options.appId
                    Preconditions.checkNotEmpty(appId, "ApplicationId must be set.")
                    val databaseUrl = options.databaseUrl
                    val senderId = options.messagingSenderId
                    val projectId = options.projectId
                    val storageBucket = options.storageBucket
                    val trackingId = options.trackingId
                    firebaseOptions =
                            FirebaseOptions(appId, apiKey, databaseUrl, trackingId, senderId, storageBucket, projectId)
                    try {
                        // Looper.prepare throws if this thread already has a looper, so that
                        // exception is discarded and the existing looper is kept.
                        Looper.prepare()
                    } catch (e: Exception) {}
                    authDomain = options.authDomain
                } catch (e: Exception) {
                    source.setException(e)
                    return
                }
                val name = arg3 as String
                try {
                    // The auth domain is stored under the app name in the shared map only when one
                    // was supplied, and before the app is created.
                    if (authDomain != null) {
                        domains.put(name, authDomain)
                    }
                    // initializeApp throws if an app with this name already exists; that exception
                    // completes the source exceptionally.
                    val app = FirebaseApp.initializeApp(core.context, firebaseOptions, name)
                    val pending = TaskCompletionSource<FirebaseResult>()
                    FlutterFirebasePlugin.cachedThreadPool
                            .execute(
                                    ProductDetailsTask(
                                            core,
                                            app,
                                            pending,
                                            29
                                    )
                            )
                    // This thread blocks until the pool task completes the pending source, then
                    // forwards its result; a failure of that task surfaces from Tasks.await and
                    // completes the source exceptionally.
                    val invoke = Tasks.await(pending.getTask())
                    source.setResult(invoke)
                } catch (e: Exception) {
                    source.setException(e)
                }
                return
            }
            13 -> {
                val holder: ChannelHolder = arg1 as ChannelHolder
                val s1 = arg2 as String
                val s2 = arg3 as String
                // The untyped value in arg4 goes first, followed by the two strings from arg2 and
                // arg3.
                holder.target.deliver(arg4, s1, s2)
                return
            }
            14 -> {
                // Cases 14 to 16 forward a camera capture event unchanged to the CaptureCallback
                // held by the CaptureHolder, returning the callback's Unit result so the branch
                // ends there.
                val callback = (arg1 as CaptureHolder).callback as CameraCaptureSession.CaptureCallback
                return callback.onCaptureCompleted(
                        arg2 as CameraCaptureSession,
                        arg3 as CaptureRequest,
                        arg4 as TotalCaptureResult
                )
            }
            15 -> {
                val callback = (arg1 as CaptureHolder).callback as CameraCaptureSession.CaptureCallback
                return callback.onCaptureProgressed(
                        arg2 as CameraCaptureSession,
                        arg3 as CaptureRequest,
                        arg4 as CaptureResult
                )
            }
            16 -> {
                val callback = (arg1 as CaptureHolder).callback as CameraCaptureSession.CaptureCallback
                return callback.onCaptureFailed(
                        arg2 as CameraCaptureSession,
                        arg3 as CaptureRequest,
                        arg4 as CaptureFailure
                )
            }
        }
        // Reached only for kinds outside 0 to 16: the Holder's index, the payload in arg3 and the
        // message in arg4 are passed to the Messenger in arg2.
        val index = (arg1 as Holder).index
        val payload = arg3 as Payload
        val message = arg4 as RelayMessage
        (arg2 as Messenger).dispatch(index, payload, message)
    }
}
