package auth

import android.app.Activity
import results.Callback

/** Google sign-in state: the foreground activity and the one operation that may be pending. */
class AuthHelper(var activity: Activity? = null) {
    /** The pending operation (method, callbacks, data), or null. */
    var resolution: List<Any?>? = null
        private set

    fun requestTokens(method: String, a: Any?, b: Any?, c: Any?, tokens: Callback?, data: Any?) {
        // Only one operation may be pending. A second call throws IllegalStateException naming
        // both methods.
        check(resolution == null) { "Concurrent operations detected: ${resolution!![0]}, $method" }
        // Order matters: method sits at index 0, and a, b and c at 1 to 3.
        resolution = listOf(method, a, b, c, tokens, data)
    }
}
