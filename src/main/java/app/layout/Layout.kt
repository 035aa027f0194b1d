package app.layout

import android.view.View

/** A laid-out container whose size, padding and children's bounds an OrientationHelper measures. */
class Layout(val view: View)
