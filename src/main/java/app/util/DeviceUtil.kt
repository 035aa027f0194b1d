/*
 * Reads the app label from the package manager as a plain string.
 */
package app.util

import android.content.Context

object DeviceUtil {
    /** The application's label. */
    fun nameOf(context: Context) = context.applicationInfo.loadLabel(context.packageManager).toString()
}
