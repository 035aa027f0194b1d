/*
 * Throws NullPointerException with the given message when the value is null; otherwise it returns.
 */
package app.checks

object ArgChecks {
    fun checkNotNull(value: Any?, message: String) {
        if (value == null) throw NullPointerException(message)
    }
}
