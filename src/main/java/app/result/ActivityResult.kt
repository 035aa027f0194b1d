package app.result

import android.content.Intent

interface ActivityResultCallback {
    /**
     * The result arrives untyped and may be null, so the receiver must cast it.
     */
    fun onActivityResult(result: Any?)
}

/** What a started activity gave back. */
class ActivityResult(val resultCode: Int, val data: Intent?)
