/*
 * Adapts one stored object to many callback interfaces: each constructor stores a target and an
 * integer kind, and each callback casts target to the type it needs and delegates to it. Which
 * callbacks an instance can serve depends on what target holds, since a mismatched cast throws
 * ClassCastException. The handlers cover media loading and frame events, ID3 tag peeking, a
 * lock-free view-state slot, fragment result delivery, token exchange, ad signal and overlay
 * events, WebView message bridging, window layout subscriptions and JSON body logging. Outside the
 * constructors, kind is read only by onFailure and onSuccess.
 */
package app.tagged

import app.channel.PortHolder
import app.callbacks.ResourceHolder
import app.events.EventListener
import app.eventdata.AdErrorInfo
import app.eventsink.EventTarget
import app.loader.LoadCallback
import app.loader.Loadable
import app.loader.LoadRetryAction
import app.loader.LoadActions
import app.timesync.AdsConfig
import app.clock.TimeSource
import app.video.VideoRenderer
import app.video.FrameListener
import app.video.VideoPlayer
import app.video.RenderFrameTask
import app.video.OverlayController
import app.media.MediaChecks
import app.media.DataSpecHolder
import app.futures.FutureListener
import app.futures.AsyncTransform
import app.futures.ListenableFutures
import app.concurrent.FutureHandle
import app.arch.ResultFunction
import app.result.ActivityResultCallback
import app.result.ActivityResult
import app.state.PendingState
import app.state.IdleState
import app.state.ActiveState
import app.state.ViewState
import app.state.DefaultState
import app.flow.SafeContinuation
import app.flowinternal.Symbols
import app.errors.UnexpectedStateException
import app.window.InvocationHandlerImpl
import app.layout.LayoutConsumer
import app.camera.ClosableHandle
import app.fragment.FragmentActivity
import app.fragment.FragmentHost
import app.id3.Id3TagParser
import app.metadata.Metadata
import app.extractor.ExtractorInputBuffer
import app.arrays.IntArrays
import app.adsflags.AdsFlags
import app.adsconfig.AdsLogConfig
import adutil.AdLog
import app.adsutil.BodyWriter
import app.adsutil.JsonLogging
import app.adsutil.Digests
import app.adsreport.SignalReporter
import app.adsruntime.AdsRuntime
import app.overlay.OverlayEventTask
import app.signals.SignalGenerator
import app.signals.WebViewResult
import app.boundary.BoundaryInterfaces
import app.webkit.FeatureFlags
import app.webkit.ReplyProxy
import app.webmessage.MessageData
import app.webmessage.WebMessageCallback
import app.reply.PeerFactory
import app.authuser.AuthUser
import app.auth.TokenResult
import app.auth.TenantRequest
import app.auth.TenantRequestBuilder
import app.apps.AppRegistry
import app.checks.ArgChecks
import app.text.TextViewHelper
import app.pool.ObjectPool
import app.uri.UriUtils
import app.sdk.SdkSettings
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import android.util.JsonWriter
import android.util.Log
import android.util.Pair
import android.view.Surface
import android.webkit.WebView
import android.widget.TextView
import java.io.EOFException
import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.ArrayList
import java.util.ConcurrentModificationException
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.ads.zzbbp
import com.google.android.gms.internal.ads.zzbby
import com.google.android.gms.internal.ads.zzbza
import com.google.android.gms.internal.ads.zzdqv
import com.google.android.gms.internal.ads.zzfru
import com.google.android.gms.internal.ads.zzfrv
import com.google.android.gms.internal.ads.zzgay
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import kotlin.reflect.KClass

/**
 * No state is shared between the callbacks other than target and kind, so an instance is usable
 * only for the callbacks whose cast matches its target.
 */
class TaggedHandler : Callback,
    FutureListener,
    EventListener,
    LoadCallback,
    FrameListener,
    zzfrv,
    BodyWriter,
    AsyncTransform,
    WebMessageListenerBoundaryInterface,
    zzgay<Any?>,
    Continuation<Any?, Any?>,
    ActivityResultCallback
{
    // Picks the default target in the one-argument constructor and the branch in onFailure and
    // onSuccess; the other typed constructors set fixed values such as 12, 19, 21, 25 or 26.
    val kind: Int
    // Only constructors assign this in this class; every callback reads it and casts it.
    var target: Any? = null

    // Kind 10 yields the DataSpecHolder that peekId3Data reads its header into, kind 14 an
    // AtomicInteger at 0, kind 15 a SafeContinuation seeded with DefaultState as updateState and
    // currentState expect, and any kind not listed an ObjectPool built with 20.
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            8 -> {
                target = ConcurrentHashMap<Any, Any>()
                AtomicInteger(0)
            }
            10 -> target = DataSpecHolder(10)
            14 -> target = AtomicInteger(0)
            15 -> target = SafeContinuation(DefaultState)
            else -> target = ObjectPool(20)
        }
    }

    // Stores the given target as is; nothing checks that it matches kind or the callbacks later
    // called.
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    // A canceled load needs no action here.
    override fun onLoadCanceled(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {}

    // Posts a RenderFrameTask to the renderer's handler and then marks the player's first frame as
    // rendered; when the renderer has no handler nothing is posted but the flag is still set.
    override fun onFrameRendered() {
        val target = this.target as VideoPlayer
        MediaChecks.checkNotNull(target.surface)
        val surface: Surface = target.surface
        val videoRenderer: VideoRenderer = target.videoRenderer
        val handler: Handler? = videoRenderer.handler
        if (handler != null) {
            // The timestamp is taken when the task is posted, not when it runs on the handler's
            // thread.
            val time: Long = SystemClock.elapsedRealtime()
            handler.post(RenderFrameTask(videoRenderer, surface, time))
        }
        target.firstFrameRendered = true
    }

    // Merges a new state into the SafeContinuation slot with a compare-and-set loop that rereads
    // and retries whenever another thread wrote between the read and the write. Idle and default
    // states are replaced, an active state only by a higher version (active version 3 stays when
    // given version 2 and is replaced by version 4), and a pending state is kept. Any other value,
    // including an empty slot, throws UnexpectedStateException.
    fun updateState(state: ViewState) {
        val target = this.target as SafeContinuation
        val marker: Any = Symbols.NULL
        var current: Any?
        do {
            current = SafeContinuation.stateUpdater.get(target)
            // The slot holds Symbols.NULL in place of null, so it is mapped back before the type
            // checks.
            if (current === marker) current = null
            val currentState = current as ViewState?
            val newState: ViewState? = when (currentState) {
                is IdleState -> state
                DefaultState -> state
                is ActiveState -> if (state.version > currentState.version) state else currentState
                is PendingState -> currentState
                else -> throw UnexpectedStateException()
            }
            // The marker is restored so the expected value passed to compareAndSet is the object
            // actually stored.
            if (current == null) current = marker
            // A null result is written as the marker, keeping the slot's encoding consistent with
            // currentState.
            val update: Any = newState ?: marker
            if (target.compareAndSet(current, update)) break
        } while (true)
    }

    // Reads the slot once without looping or locking and maps the marker to null.
    fun currentState(): ViewState? {
        val target = this.target as SafeContinuation
        val marker: Any = Symbols.NULL
        val current: Any? = SafeContinuation.stateUpdater.get(target)
        return (if (current === marker) null else current) as ViewState?
    }

    override fun onActivityResult(result: Any?) {
        val activityResult = result as ActivityResult?
        val target = this.target as FragmentActivity
        // Results are matched to the earliest launched fragment record, so launches and results
        // pair up in first-in, first-out order.
        val record = target.launchedFragments.pollFirst()
        // With no launch recorded, or when the recorded fragment is no longer active, the result
        // is only logged and dropped.
        if (record == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this)
        } else {
            val host = target.fragmentStore
            val who: String = record.who
            val fragment = host.findActiveFragment(who)
            if (fragment == null) {
                Log.w("FragmentManager", "Activity result delivered for unknown Fragment $who")
            } else {
                // The request code comes from the launch record; only the result code and data
                // come from the result.
                fragment.onActivityResult(record.requestCode, activityResult!!.resultCode, activityResult.data)
            }
        }
    }

    // Continuation step that takes the token from the finished task and passes it, with the
    // Firebase app and an optional tenant request, to instance.e.zza. A missing or empty token
    // fails the Preconditions checks before that call.
    override fun then(task: Task<Any?>): Any? {
        val result: TokenResult = task.result as TokenResult
        val target = this.target as AuthUser
        // The FirebaseAuth instance is looked up by the user's app name on each call.
        val instance = FirebaseAuth.getInstance(AppRegistry.lookup(target.appName))
        val id: String = result.token
        Preconditions.checkNotNull(id)
        Preconditions.checkNotEmpty(id)
        val tenantId: String? = instance.tenantId
        // A tenant request is built only when the auth instance has a tenant id; otherwise null is
        // passed.
        val historyRequest = if (tenantId != null) TenantRequest(TenantRequestBuilder()).also { it.tenantId = tenantId } else null
        return instance.e.zza(instance.app, historyRequest, id)
    }

    // Load completion alone is not taken as success: the TimeSource flag decides whether the
    // config is told it initialized or receives an IOException wrapping a
    // ConcurrentModificationException. A null target makes this and onLoadFailed do nothing.
    override fun onLoadCompleted(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val target = this.target as AdsConfig?
        if (target != null) {
            // Read under TimeSource.LOCK so it sees a value written by code holding the same lock.
            val initialized: Boolean = synchronized(TimeSource.LOCK) {
                TimeSource.initialized
            }
            if (!initialized) {
                target.listener.onInitializationFailed(IOException(ConcurrentModificationException()))
            } else {
                target.onInitialized()
            }
        }
    }

    // Passes the loader's error to the config listener and returns DONT_RETRY whatever errorCount
    // is.
    override fun onLoadFailed(
        loadable: Loadable,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int
    ): LoadRetryAction? {
        val target = this.target as AdsConfig?
        if (target != null) {
            target.listener.onInitializationFailed(error)
        }
        return LoadActions.DONT_RETRY
    }

    // Runs the function synchronously and wraps its result in an already completed future; an
    // exception from the function leaves apply itself instead of being carried by a returned
    // future.
    override fun apply(input: Any?): FutureHandle
    {
        val function = this.target as ResultFunction
        val task = function.apply(input)
        return ListenableFutures.immediate(task)
    }

    // Each dropped-frame callback is forwarded straight to the player's counter update.
    override fun onFrameDropped() {
        (this.target as VideoPlayer).updateDroppedFrames(0, 1)
    }

    // Runs the fragment manager's queued actions on the calling thread.
    fun executePendingActions() {
        val target = this.target as FragmentHost
        val state = target.fragmentManager
        state.execPendingActions()
    }

    /** Returns the [Metadata] of the first ID3 tag at the start of the input, or null, leaving the peek position after all ID3 tags.  */
    fun peekId3Data(input: ExtractorInputBuffer, decoderFlags: ChannelResult): Metadata? {
        val target = this.target as DataSpecHolder
        // Sums header plus payload of every tag so the peek position can finally be set past all
        // of them.
        var totalSize = 0
        var metadata: Metadata? = null

        while (true) {
            // Fewer than ten bytes left ends the scan normally; EOF here is not an error.
            try {
                // Peek the 10-byte tag header.
                input.peekFully(target.data, 0, 10, false)
            } catch (e: EOFException) {
                break
            }

            // Rewinds the holder so the 24-bit read starts at the header's first byte.
            target.setPosition(0)
            val tagId = target.readUnsignedInt24()
            // 4801587 is "ID3".
            if (tagId != 4801587) {
                break
            }

            // Skips the two version bytes and the flags byte of the standard ID3v2 header, leaving
            // the four size bytes.
            target.skipBytes(3)
            // Synchsafe sizes use seven bits per byte, so size bytes 0, 0, 2, 1 give 2 * 128 + 1 =
            // 257.
            val payloadSize = target.readSynchSafeInt()
            // The stored size excludes the header, so 257 becomes a tag of 267 bytes.
            val tagSize = payloadSize + 10

            if (metadata == null) {
                // Only the first tag is decoded.
                val id3Data = ByteArray(tagSize)
                // The already peeked header is copied in front of the payload so the parser
                // receives the whole tag.
                System.arraycopy(target.data, 0, id3Data, 0, 10)
                input.peekFully(id3Data, 10, payloadSize, false)
                metadata = Id3TagParser(decoderFlags).decode(tagSize, id3Data)
            } else {
                // Later tags are not decoded but are still skipped and counted.
                input.advancePeekPosition(payloadSize, false)
            }

            totalSize += tagSize
        }

        // Resets to the start and advances over exactly the tags found, so the next peek sees the
        // first non-ID3 byte; with no tags the peek position ends at the start.
        input.peekPosition = 0
        input.advancePeekPosition(totalSize, false)
        return metadata
    }

    // Success path of WebView initialization: only when the zzbby.zzjI flag reads true is an sgs
    // event reported and the generator marked initialized.
    override fun zzb(x: Any?) {
        val webViewResult = x as WebViewResult?
        val logLevel = AdsLogConfig.level
        AdLog.debug("Initialized webview successfully for SDKCore.")
        val zze: zzbbp = zzbby.zzjI
        if (AdsFlags.instance.flags.zzb(zze) as Boolean) {
            val target = this.target as SignalGenerator
            val targetId: zzdqv = target.reporter
            val parameters = arrayOf(
                Pair("se", "query_g"),
                Pair("ad_format", "BANNER"),
                Pair("rtype", 6.toString()),
                Pair("scar", "true"),
                Pair("sgi_rn", target.attempts.get().toString())
            )
            SignalReporter.report(targetId, "sgs", *parameters)
            target.initialized.set(true)
        }
    }

    // Failure path of WebView initialization: the error is always recorded and reported as an sgf
    // event with its message and the attempt count, and a retry follows only under the checks
    // below.
    override fun zza(failure: Throwable) {
        AdsRuntime.instance.errorReporter.zzw(failure, "SignalGeneratorImpl.initializeWebViewForSignalCollection")
        val target = this.target as SignalGenerator
        val targetId: zzdqv = target.reporter
        val attempts: AtomicInteger = target.attempts
        val parameters = arrayOf(
            Pair("sgf_reason", failure.message),
            Pair("se", "query_g"),
            Pair("ad_format", "BANNER"),
            Pair("rtype", 6.toString()),
            Pair("scar", "true"),
            Pair("sgi_rn", attempts.get().toString())
        )
        SignalReporter.report(targetId, "sgf", *parameters)

        val logLevel = AdsLogConfig.level
        AdLog.error("Failed to initialize webview for loading SDKCore. ", failure)

        val zze: zzbbp = zzbby.zzjI
        val flags = AdsFlags.instance
        // Returns when the flag is off or initialization already succeeded; because of the early
        // return the counter is left untouched in those cases.
        if (!((flags.flags.zzb(zze) as Boolean) && !target.initialized.get())) return
        val maxAttempts: zzbbp = zzbby.zzjJ
        // Compares the old count and then increments it, so with a limit of 2 and a counter at 0
        // the first two failures retry and the third stops (counter ends at 3).
        if (!(attempts.getAndIncrement() < (flags.flags.zzb(maxAttempts) as Int))) {
            return
        }

        target.retryInitialization()
    }

    override fun onAdError(adError: AdErrorInfo) {
        this.target as EventTarget
    }

    // Turns overlay event codes into OverlayEventTask runs on zzbza.zzf: 8152 opened, 8153
    // clicked, 8155 close, 8160 to 8162 failed to open; 8157 resets the controller and any other
    // code does nothing.
    override fun zza(event: zzfru) {

            val target = this.target as OverlayController
            // The session id is taken from the event only when it is non-empty and the zzlx flag
            // is off; otherwise the earlier id is kept.
            if (!TextUtils.isEmpty(event.zzb())) {
                val zzlx: zzbbp = zzbby.zzlx
                if (!(AdsFlags.instance.flags.zzb(zzlx) as Boolean)) {
                    target.sessionId = event.zzb()
                }
            }

            // Each posting branch assigns both values so the single execute after the when runs
            // exactly once.
            val executor: Executor
            val task: OverlayEventTask
            when (event.zza()) {
                8152 -> {
                    val extras = HashMap<String, String>()
                    executor = zzbza.zzf
                    task = OverlayEventTask(target, "onLMDOverlayOpened", extras, 0)
                }
                8153 -> {
                    val extras = HashMap<String, String>()
                    executor = zzbza.zzf
                    task = OverlayEventTask(target, "onLMDOverlayClicked", extras, 0)
                }
                8155 -> {
                    val extras = HashMap<String, String>()
                    executor = zzbza.zzf
                    task = OverlayEventTask(target, "onLMDOverlayClose", extras, 0)
                }
                8157 -> {
                    // Clears the session, overlay and active flag on the calling thread and posts
                    // no task.
                    target.sessionId = null
                    target.overlay = null
                    target.active = false
                    return
                }
                8160, 8161, 8162 -> {
                    val extras = HashMap<String, String>()
                    // The code is sent as text, e.g. "8161", so listeners can tell the three
                    // failure codes apart.
                    extras.put("error", event.zza().toString())
                    zzbza.zzf.execute(OverlayEventTask(target, "onLMDOverlayFailedToOpen", extras, 0))
                    return
                }
                else -> return
            }
            executor.execute(task)

    }

    /** Registers a proxy java.util.function.Consumer with the window extension and returns a handle that can remove it. */
    fun createSubscription(obj: Any, clazz: KClass<*>, activity: Activity, consumer: LayoutConsumer): ResourceHolder {
        // Calls made on the proxy are routed through this handler to the given consumer.
        val handler = InvocationHandlerImpl(clazz, consumer)
        val classloader = this.target as ClassLoader
        // getConsumerClass resolves through the same loader each time, so the proxy's interface
        // and the parameter types passed to getMethod are the same Class.
        val consumerProxy: Any = Proxy.newProxyInstance(classloader, arrayOf(getConsumerClass()), handler)
        obj.javaClass.getMethod(
            "addWindowLayoutInfoListener",
            Activity::class.java,
            getConsumerClass()
        ).invoke(obj, activity, consumerProxy)

        // The remove method is resolved now so the returned holder can unregister the exact proxy
        // instance added above.
        val removeMethod: Method = obj.javaClass.getMethod(
            "removeWindowLayoutInfoListener",
            getConsumerClass()
        )
        return ResourceHolder(removeMethod, obj, consumerProxy)
    }

    // Converts a raw WebView message into MessageData with wrapped ports and hands it, with a
    // ReplyProxy, to the WebMessageCallback held in target.
    override fun onPostMessage(
        view: WebView,
        message: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler
    ) {
        val jsMessage = BoundaryInterfaces.cast(WebMessageBoundaryInterface::class.java, message) as WebMessageBoundaryInterface
        val jsPorts = jsMessage.getPorts()
        val messagePortsArray = arrayOfNulls<PortHolder>(jsPorts.size)
        // Each port gets its own PortHolder, keeping the array order of the incoming ports.
        for (i in jsPorts.indices) {
            val jsPort = jsPorts[i]
            val messagePort = PortHolder(17)
            messagePort.boundary = BoundaryInterfaces.cast(WebMessagePortBoundaryInterface::class.java, jsPort) as WebMessagePortBoundaryInterface
            messagePortsArray[i] = messagePort
        }
        // With payload support, type 0 becomes a string message and type 1 an array buffer; any
        // other type yields null and the message is dropped without reaching the callback.
        val webMessage: MessageData? = if (FeatureFlags.messagePayload.isSupported()) {
            val messagePayload = BoundaryInterfaces.cast(
                WebMessagePayloadBoundaryInterface::class.java,
                jsMessage.getMessagePayload()
            ) as WebMessagePayloadBoundaryInterface
            val type = messagePayload.getType()
            if (type == 0) MessageData(messagePayload.getAsString(), messagePortsArray) else if (type == 1) MessageData(
                messagePayload.getAsArrayBuffer(), messagePortsArray
            ) else null
        } else {
            // Without payload support the message data is taken directly from getData.
            MessageData(jsMessage.getData(), messagePortsArray)
        }
        if (webMessage == null) {
            return
        } else {
            val repliedToProxy = BoundaryInterfaces.cast(
                JsReplyProxyBoundaryInterface::class.java,
                replyProxy
            ) as IsomorphicObjectBoundaryInterface
            val jsReplyProxy = repliedToProxy.getOrCreatePeer(PeerFactory(repliedToProxy, 2)) as ReplyProxy
            (this.target as WebMessageCallback).onPostMessage(view, webMessage, sourceOrigin, isMainFrame, jsReplyProxy)
            return
        }

    }

    // Throws ClassNotFoundException when the target loader cannot resolve the name.
    @Throws(ClassNotFoundException::class)
    public fun getConsumerClass(): Class<*> {
        return (this.target as ClassLoader).loadClass("java.util.function.Consumer")
    }

    // Only kind 1 reacts to failure, by closing its handle; every other kind ignores it.
    override fun onFailure(error: Throwable) {
        when(kind){
            1 -> (this.target as ClosableHandle).close()
        }
    }

    // The two features match the string and array-buffer payload types onPostMessage converts.
    override fun getSupportedFeatures(): Array<out String?> {
        return arrayOf<String?>("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    fun setPaymentRequestEnabled(enabled: Boolean) {
        (this.target as WebSettingsBoundaryInterface).setPaymentRequestEnabled(enabled)
    }

    // Writes a params object with the base64 body when the raw body is under 10000 bytes,
    // otherwise an MD5 digest of that base64 text as bodydigest, which is left out when hashing
    // returns null. A 12000-byte body thus yields bodydigest and bodylength 12000.
    @Throws(IOException::class)
    override fun writeBody(writer: JsonWriter) {
        val logLock = JsonLogging.lock
        writer.name("params").beginObject()
        val sbody = this.target as ByteArray
        val blen = sbody.size
        // Flag 0 is Base64.DEFAULT, which inserts line breaks into long output.
        var bs: String? = Base64.encodeToString(sbody, 0)
        // The threshold tests the raw byte count, not the longer encoded length.
        if (blen < 10000) {
            writer.name("body").value(bs)
        } else {
            bs = Digests.hash(bs, "MD5")
            if (bs != null) {
                writer.name("bodydigest").value(bs)
            }
        }
        // Always the raw byte count, whichever field was written above.
        writer.name("bodylength").value(blen.toLong())
        writer.endObject()
    }

    // Stores the resolved quirk, or null when the resolver has none, with kind 19.
    public constructor(quirks: ComponentResolver): this(quirks.get(IncorrectJpegMetadataQuirk::class.java) as IncorrectJpegMetadataQuirk?, 19)

    // Rejects a null view through ArgChecks before any helper is built.
    public constructor(view: TextView?) {
        this.kind = 25
        ArgChecks.checkNotNull(view, "textView cannot be null")
        this.target = TextViewHelper(view)
    }

    // Builds a dialog Uri as target: the two actions named below use the fixed authority and a
    // "/dialog/" path with no version prefix, and every other action uses dialogAuthority with the
    // version-prefixed path. For "join_tournament" the path is "/dialog/join_tournament"; for
    // "share" it is graphApiVersion() + "/dialog/share".
    public constructor(str: String, parameters: Bundle?) {
        this.kind = 26
        // Null parameters become an empty Bundle, so buildUri always receives one.
        val bundle = parameters ?: Bundle()
        val ordinals = IntArrays.ordinals(2)
        val actions = ArrayList<String>(ordinals.size)
        for (i in ordinals) {
            val action = when (i) {
                1 -> "context_choose"
                2 -> "join_tournament"
                else -> throw NullPointerException()
            }
            actions.add(action)
        }
        val uri: Uri
        if (actions.contains(str)) {
            val sdkSettings = SdkSettings
            uri = UriUtils.buildUri(String.format("%s", *arrayOf<Any?>("fb.gg")), "/dialog/" + str, bundle)
        } else {
            uri = UriUtils.buildUri(UriUtils.dialogAuthority(), SdkSettings.graphApiVersion() + "/dialog/" + str, bundle)
        }
        this.target = uri
    }

    // The field is made accessible once here so later reflective access to a private field does
    // not throw IllegalAccessException.
    public constructor(field: Field): this(field, 12) {
        field.isAccessible = true
    }

    // Wraps the flag in an AtomicBoolean stored with kind 21.
    public constructor(enabled: Boolean): this(AtomicBoolean(enabled), 21)

    // Kind 1 ignores success; every other kind runs target as a Runnable and discards the result.
    override fun onSuccess(result: Any?) {
        when (kind) {
            1 -> {
                result as Void?
            }
            else -> {
                result as Void?
                (this.target as Runnable).run()
            }
        }
    }
}
