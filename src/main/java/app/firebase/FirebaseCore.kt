package app.firebase

import android.content.Context
import com.google.firebase.FirebaseOptions

/** The firebase_core plugin: builds Firebase apps in [context]. */
class FirebaseCore(val context: Context) {
    /**
     * One map for the whole process, shared by every FirebaseCore and keyed by app name.
     */
    companion object {
        /** Auth domain per app name. */
        @JvmField
        val authDomains = HashMap<String, String>()
    }
}

/** The options the Dart side asks an app to be built with. */
class FirebaseOptionsInput(
        val apiKey: String? = null,
        val appId: String? = null,
        val databaseUrl: String? = null,
        val messagingSenderId: String? = null,
        val projectId: String? = null,
        val storageBucket: String? = null,
        val trackingId: String? = null,
        val authDomain: String? = null
)

/** An initialized app as the Dart side gets it: its name and options. */
class FirebaseResult(val name: String, val options: FirebaseOptions)
