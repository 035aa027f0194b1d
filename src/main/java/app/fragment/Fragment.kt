package app.fragment

import android.content.Intent
import android.view.View

/** A fragment: its view, and the results of the activities it started. */
open class Fragment {
    var view: View? = null

    /**
     * Does nothing unless overridden; data may be null.
     */
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
}
