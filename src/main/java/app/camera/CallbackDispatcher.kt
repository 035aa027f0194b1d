/*
 * Runs one of several callbacks, chosen by an integer mode, over a single captured target and one
 * argument. The modes post a progress runnable to a Handler, encode one JSON entry as a URL query
 * pair, fail and close a data store, return a session's channel, resume a continuation, or
 * complete a deferred. The target and the argument are cast to the types the mode expects only
 * inside invoke, so a mismatched pair throws ClassCastException when the callback runs, not when
 * it is constructed.
 */
package app.camera

import session.Session
import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.Final
import android.os.Handler
import org.json.JSONObject
import java.net.URLEncoder
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CompletableDeferred

class CallbackDispatcher(private val target: Any?, private val mode: Int) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        when (mode) {
            0 -> {
                // Progress may arrive as any Number and is widened to Double (an Int 42 becomes
                // 42.0); ProgressRunnable then carries it to the Handler held in holder.first.
                val progress = (p as Number).toDouble()
                val holder = target as TaskHolder
                val task = ProgressRunnable(holder, progress)
                val handler = holder.first as Handler
                handler.post(task)
                return Unit
            }
            1 -> {
                val key = p as String
                val data = target as JSONObject
                // A key that is absent from the object makes opt return null, so the result is
                // null rather than a pair.
                val value = data.opt(key) ?: return null
                // Both parts are form-encoded, so key "a b" with value 5 gives "a+b=5"; any
                // exception during encoding turns the result into null.
                return try {
                    val encodedKey = URLEncoder.encode(key, "UTF-8")
                    val encodedValue = URLEncoder.encode(value.toString(), "UTF-8")
                    "$encodedKey=$encodedValue"
                } catch (_: Exception) {
                    null
                }
            }
            2 -> {
                val error = p as Throwable?
                val dataStore = target as DataStoreImpl
                // A non-null error is stored in the in-memory cache as a Final state before the
                // connection is closed.
                if (error != null) {
                    dataStore.inMemoryCache.tryUpdate(Final(error))
                }
                // Checking isInitialized first means closing never creates the lazy connection
                // just to close it.
                if (dataStore.storageConnectionDelegate.isInitialized()) {
                    val resource = dataStore.storageConnectionDelegate.value
                    resource.close()
                }
                return Unit
            }
            3 -> {
                val session = target as Session
                return session.channel
            }
            4 -> {
                val error = p as Throwable?
                val continuation = target as Continuation<Unit>
                // The argument is ignored here, so the continuation resumes normally with Unit
                // even when an error was passed.
                continuation.resume(Unit)
                return Unit
            }
            else -> {
                val error = p as Throwable?
                val deferred = target as CompletableDeferred<Unit>
                // As in the previous mode, the error argument is ignored and the deferred is
                // completed with Unit.
                deferred.complete(Unit)
                return Unit
            }
        }
    }
}
