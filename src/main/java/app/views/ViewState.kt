package app.views

import android.view.View

/** The state a view is in: 2 visible, 3 gone, 4 invisible or fully transparent. */
object ViewState {
    @JvmStatic
    fun from(view: View): Int = when {
        // GONE is tested first, so a gone view with alpha 0 gives 3, not 4.
        view.visibility == View.GONE -> 3
        view.visibility == View.INVISIBLE || view.alpha == 0f -> 4
        else -> 2
    }
}
