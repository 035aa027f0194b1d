/*
 * Routes callbacks from several libraries (subtitle extraction, FLAC seeking, camera image
 * capture, WebView message channels, key-event replies, future completers and an install-referrer
 * method channel) through one class that holds two immutable fields set at construction. The
 * object the callback works on is in target, and kind selects a branch inside accept,
 * onImageAvailable, attachCompleter and onMessage. Every other override ignores kind and relies
 * only on the type of target. A caller must therefore pair each instance with a target of the type
 * that the chosen interface method and kind cast it to, or the first call throws
 * ClassCastException.
 */
package app.channel

import app.reflect.ReflectionUtil

import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.MetadataImageReader
import androidx.camera.core.imagecapture.CaptureNode
import androidx.camera.core.imagecapture.ProcessingRequest
import androidx.camera.core.imagecapture.TakePictureManager
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.processing.SurfaceEdge
import androidx.camera.core.processing.SurfaceOutputImpl
import androidx.camera.video.internal.audio.AudioSource
import androidx.camera.video.internal.audio.AudioSourceTask
import androidx.concurrent.futures.CallbackToFutureAdapter

import android.os.Message
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebSettings

import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.text.CueEncoder
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor

import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import b1.G_2

import com.google.common.collect.ImmutableList
import com.pravaah.workflow.MainActivity

import io.flutter.embedding.engine.systemchannels.KeyEventChannel
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.webviewflutter.AndroidWebkitLibraryPigeonUtils
import io.flutter.plugins.webviewflutter.JavaScriptChannel
import io.flutter.plugins.webviewflutter.JavaScriptChannelProxyApi
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi
import io.flutter.util.ViewUtils

import java.security.cert.Certificate
import java.security.cert.CertificateEncodingException

import org.json.JSONException
import org.json.JSONObject

/**
 * One class standing in for many small callbacks: [kind] selects the behaviour
 * and [target] is the object the callback works on.
 */
class ChannelHandler(@JvmField val target: Any?, @JvmField val kind: Int) :
    DefaultTrackSelector.TrackInfo.Factory,
    ImageReaderProxy.OnImageAvailableListener,
    BasicMessageChannel.MessageHandler<Any?>,
    CallbackToFutureAdapter.Resolver,
    ViewUtils.ViewVisitor,
    BinarySearchSeeker.SeekTimestampConverter,
    MethodChannel.MethodCallHandler,
    com.google.common.base.Function<Any?, Any?>,
    Consumer,
    BasicMessageChannel.Reply<Any?>,
    ListenerSet.Event {

    /**
     * For kind 25 the cues are encoded into a sample for the extractor. Any other kind only
     * collects the raw CuesWithTiming into the ImmutableList.Builder held in target.
     */
    override fun accept(o: Any?) {
        // The cast happens before the kind check, so every kind requires a CuesWithTiming argument.
        val cuesWithTiming = o as CuesWithTiming
        when (kind) {
            25 -> {
                val extractor = target as SubtitleExtractor
                val timeUs = cuesWithTiming.startTimeUs
                val cueList: ImmutableList<Any> = cuesWithTiming.cues
                val data = CueEncoder.encode(cuesWithTiming.durationUs, cueList)
                val sample = SubtitleExtractor.Sample(timeUs, data)
                // The sample is stored before the seek check, so cues that start before the seek
                // time stay in samples even though they are not written out now.
                extractor.samples.add(sample)
                val seekTimeUs = extractor.seekTimeUs
                // -9223372036854775807L marks an unset seek time
                if (seekTimeUs == C.TIME_UNSET || cuesWithTiming.startTimeUs >= seekTimeUs) {
                    // Example: with seekTimeUs = 5,000,000, a cue starting at 4,000,000 is only
                    // stored, while cues starting at 5,000,000 or later are also written.
                    extractor.writeToOutput(sample)
                }
            }
            else -> (target as ImmutableList.Builder<Any>).add(cuesWithTiming)
        }
    }

    /**
     * Returns its argument unchanged after a cast, so an argument of any other non-null type
     * throws ClassCastException.
     */
    override fun apply(o: Any?): Any? {
        return o as a2.s_2
    }

    /**
     * kind is not consulted, and target must be the stream's FlacStreamMetadata.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        // For example, timeUs = 2,000,000 with sampleRate = 44,100 gives 88,200, which is then clamped
        // to the range 0 to totalSamples - 1. The product timeUs * sampleRate is computed before the
        // division, so very large timeUs can overflow a Long.
        val metadata = target as FlacStreamMetadata
        // Converts a time in microseconds to a sample index, clamped to the stream
        return Util.constrainValue(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
    }

    /**
     * Returns true as soon as one class in the target array accepts the view. An empty array gives
     * false, and a null view also gives false because isInstance(null) is false for every class.
     */
    override fun run(view: View?): Boolean {
        @Suppress("UNCHECKED_CAST")
        val types = target as Array<Class<*>>
        for (type in types) {
            if (type.isInstance(view)) {
                return true
            }
        }
        return false
    }

    override fun onImageAvailable(reader: ImageReaderProxy) {
        // Kind 3 feeds a MetadataImageReader, and any other kind feeds a CaptureNode.
        when (kind) {
            3 -> {
                val imageReader = target as MetadataImageReader
                // The counter is raised under imageReader.mLock before imageIncoming runs, so code
                // holding that lock sees the count before the image is handled.
                synchronized(imageReader.mLock) {
                    imageReader.mUnAcquiredAvailableImageCount++
                }
                imageReader.imageIncoming(reader)
            }
            else -> {
                // Only the latest image is acquired, so images queued before it in the reader are
                // not delivered one by one here.
                val node = target as CaptureNode
                try {
                    // A null image and an IllegalStateException are both reported as the same
                    // failure. When node.mCurrentRequest holds no request, the failure is dropped
                    // and nothing is reported.
                    val image: ImageProxy? = reader.acquireLatestImage()
                    if (image != null) {
                        node.onImageProxyAvailable(image)
                    } else {
                        val request = node.mCurrentRequest as ProcessingRequest?
                        if (request != null) {
                            val error = ImageCaptureException("Failed to acquire latest image", null)
                            // The error carries the current request's id, which ties the failure
                            // to the request in progress rather than to the reader.
                            node.sendCaptureError(TakePictureManager.CaptureError(request.mRequestId, error))
                        }
                    }
                } catch (e: IllegalStateException) {
                    val request = node.mCurrentRequest as ProcessingRequest?
                    if (request != null) {
                        val error = ImageCaptureException("Failed to acquire latest image", e)
                        node.sendCaptureError(TakePictureManager.CaptureError(request.mRequestId, error))
                    }
                }
            }
        }
    }

    /**
     * handled starts as false, so a null message, a missing or non-boolean "handled" key, or any
     * other JSONException all report an unhandled event. onFrameworkResponse is reached on each of
     * these paths.
     */
    override fun reply(o: Any?) {
        var handled = false
        if (o != null) {
            try {
                handled = (o as JSONObject).getBoolean("handled")
            } catch (e: JSONException) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: $e")
            }
        }
        ((target as ChannelHandler).target as KeyEventChannel.EventResponseHandler).onFrameworkResponse(handled)
    }

    /**
     * Builds one ImageTrackInfo per track in the group, in track-index order. Every entry shares
     * the same Parameters taken from target.
     */
    override fun create(rendererIndex: Int, group: TrackGroup, formatSupport: IntArray): ImmutableList<Any> {
        val builder: ImmutableList.Builder<Any> = ImmutableList.builder()
        // formatSupport must have at least group.length entries, or indexing throws.
        for (i in 0 until group.length) {
            val support = formatSupport[i]
            val parameters = target as DefaultTrackSelector.Parameters
            builder.add(DefaultTrackSelector.ImageTrackInfo(rendererIndex, group, i, parameters, support))
        }
        return builder.build()
    }

    /**
     * Each branch passes the completer on and returns a string that CallbackToFutureAdapter uses
     * as the future's debug tag. The future stays pending until something completes it through
     * that completer.
     */
    override fun attachCompleter(completer: app.completion.Result): Any? {
        return when (kind) {
            13 -> {
                val task = target as app.camera.TaskHolder
                // The completer is handed to a TaskRunnable that runs on the shared executor, not
                // completed here. The tag records the uptime in milliseconds at the moment of
                // attachment.
                ReflectionUtil.executor().execute(app.tasks.TaskRunnable(19, task, completer))
                "$task [fetch@${SystemClock.uptimeMillis()}]"
            }
            17 -> {
                val future = target as SurfaceEdge.SettableSurface
                // Kept on the surface object, so the future is completed only through this field.
                future.mCompleter = completer
                "SettableFuture hashCode: ${future.hashCode()}"
            }
            18 -> {
                (target as SurfaceOutputImpl).mCloseFutureCompleter = completer
                "SurfaceOutputImpl close future complete"
            }
            else -> {
                val source = target as AudioSource
                // The release work runs on the source's own executor, with the completer passed
                // into that task.
                source.mExecutor.execute(AudioSourceTask(15, source, completer))
                "AudioSource-release"
            }
        }
    }

    /**
     * Serves as a ListenerSet event, so every notified listener receives the same target object.
     */
    override fun invoke(o: Any?) {
        (o as Player.Listener).t(target as G_2)
    }

    // Each branch unpacks the message arguments, runs the call and replies with
    // either the wrapped result or the wrapped error.
    override fun onMessage(o: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            5 -> {
                // sendToTarget delivers the message to the Handler it was obtained from, and the
                // reply carries a null result.
                val message = (o as List<Any?>)[0] as Message
                val wrapped = try {
                    message.sendToTarget()
                    AndroidWebkitLibraryPigeonUtils.wrapResult(null)
                } catch (e: Throwable) {
                    AndroidWebkitLibraryPigeonUtils.wrapError(e)
                }
                reply.reply(wrapped)
            }
            6 -> {
                val certificate = (o as List<Any?>)[0] as Certificate
                val wrapped = try {
                    // An encoding failure is rethrown as a RuntimeException inside the outer try,
                    // so it comes back to the caller as a wrapped error instead of escaping
                    // onMessage.
                    val encoded: ByteArray = try {
                        certificate.encoded
                    } catch (e: CertificateEncodingException) {
                        throw RuntimeException(e)
                    }
                    AndroidWebkitLibraryPigeonUtils.wrapResult(encoded)
                } catch (e: Throwable) {
                    AndroidWebkitLibraryPigeonUtils.wrapError(e)
                }
                reply.reply(wrapped)
            }
            7 -> {
                val callback = (o as List<Any?>)[0] as WebChromeClient.CustomViewCallback
                val wrapped = try {
                    callback.onCustomViewHidden()
                    AndroidWebkitLibraryPigeonUtils.wrapResult(null)
                } catch (e: Throwable) {
                    AndroidWebkitLibraryPigeonUtils.wrapError(e)
                }
                reply.reply(wrapped)
            }
            8 -> {
                val api = target as WebViewClientProxyApi
                val identifier = (o as List<Any?>)[0] as Long
                val wrapped = try {
                    // The Dart side chooses the identifier, and the new WebViewClientImpl is
                    // registered under it, bound to this api.
                    api.pigeonRegistrar.instanceManager.addDartCreatedInstance(WebViewClientProxyApi.WebViewClientImpl(api), identifier)
                    AndroidWebkitLibraryPigeonUtils.wrapResult(null)
                } catch (e: Throwable) {
                    AndroidWebkitLibraryPigeonUtils.wrapError(e)
                }
                reply.reply(wrapped)
            }
            9 -> {
                val args = o as List<Any?>
                // The arguments arrive in the fixed order callback, origin, allow, retain. They
                // are unpacked outside the try, so a shorter list or a wrong type throws out of
                // onMessage and no reply is sent.
                val callback = args[0] as GeolocationPermissions.Callback
                val origin = args[1] as String
                val allow = args[2] as Boolean
                val retain = args[3] as Boolean
                val wrapped = try {
                    callback.invoke(origin, allow, retain)
                    AndroidWebkitLibraryPigeonUtils.wrapResult(null)
                } catch (e: Throwable) {
                    AndroidWebkitLibraryPigeonUtils.wrapError(e)
                }
                reply.reply(wrapped)
            }
            10 -> {
                val api = target as JavaScriptChannelProxyApi
                val args = o as List<Any?>
                val identifier = args[0] as Long
                val value = args[1] as String
                val wrapped = try {
                    // The string argument becomes the channel's name, and the new
                    // JavaScriptChannel is registered under the Dart-chosen identifier.
                    api.pigeonRegistrar.instanceManager.addDartCreatedInstance(JavaScriptChannel(value, api), identifier)
                    AndroidWebkitLibraryPigeonUtils.wrapResult(null)
                } catch (e: Throwable) {
                    AndroidWebkitLibraryPigeonUtils.wrapError(e)
                }
                reply.reply(wrapped)
            }
            11 -> {
                val args = o as List<Any?>
                val settings = args[0] as WebSettings
                val enabled = args[1] as Boolean
                val wrapped = try {
                    // The settings object and the flag come straight from the message. Any
                    // exception from the call is wrapped and sent back rather than thrown.
                    WebSettingsCompat.setSafeBrowsingEnabled(settings, enabled)
                    AndroidWebkitLibraryPigeonUtils.wrapResult(null)
                } catch (e: Throwable) {
                    AndroidWebkitLibraryPigeonUtils.wrapError(e)
                }
                reply.reply(wrapped)
            }
            else -> {
                // The string names a WebView feature, and the reply carries a Boolean result
                // saying whether the running WebView supports it.
                val value = (o as List<Any?>)[0] as String
                val wrapped = try {
                    AndroidWebkitLibraryPigeonUtils.wrapResult(WebViewFeature.isFeatureSupported(value))
                } catch (e: Throwable) {
                    AndroidWebkitLibraryPigeonUtils.wrapError(e)
                }
                reply.reply(wrapped)
            }
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result?) {
        // Any other method name is answered through notImplemented(). That path requires result to be non-null.
        if (call.method == "getInstallReferrer") {
            // target must be the MainActivity, which serves as the context for a new referrer
            // client created on every call.
            val activity = target as MainActivity
            val client = app.referrer.ReferrerClientImpl(activity)
            // result is cast to the nullable sink type, so on this path a null result reaches the
            // TaskHolder without throwing. The TaskHolder bundles the client and the result for
            // the connection callback.
            client.startConnection(app.camera.TaskHolder(19, client, result as app.plugin.ReferrerResultSink?))
        } else {
            (result as app.plugin.ReferrerResultSink).notImplemented()
        }
    }
}
