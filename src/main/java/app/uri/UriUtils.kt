package app.uri

import android.net.Uri
import android.os.Bundle

object UriUtils {
    /** https://[authority]/[path], with each entry of [params] as a query parameter. */
    fun buildUri(authority: String, path: String, params: Bundle): Uri {
        val builder = Uri.Builder().scheme("https").authority(authority).path(path)
        // Each value becomes a string through toString, and a null value is passed on as null.
        for (key in params.keySet()) builder.appendQueryParameter(key, params.get(key)?.toString())
        return builder.build()
    }

    fun dialogAuthority() = "m.facebook.com"
}
