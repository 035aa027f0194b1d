/*
 * Holds a fixed log level, the android.util.Log DEBUG constant.
 */
package app.adsconfig

import android.util.Log

object AdsLogConfig {
    val level = Log.DEBUG
}
