package app.callbacks

import java.lang.reflect.Method

/** A registration: [dispose] calls [removeMethod] on [target] with the registered [proxy]. */
class ResourceHolder(private val removeMethod: Method, private val target: Any, private val proxy: Any) {
    fun dispose() {
        // Reflection errors reach the caller. Calling this twice invokes the remove method twice.
        removeMethod.invoke(target, proxy)
    }
}
