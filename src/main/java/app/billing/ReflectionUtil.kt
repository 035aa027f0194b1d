package app.billing

import java.lang.reflect.Method

object ReflectionUtil {
    /** Calls [method] on [receiver]; null when there is no method or the call fails. */
    fun invokeMethod(clazz: Class<*>, method: Method?, receiver: Any?, vararg args: Any?): Any? =
            try {
                // Also null when the method itself throws, so a failure looks the same as a null
                // result.
                method?.invoke(receiver, *args)
            } catch (e: Exception) {
                null
            }
}
