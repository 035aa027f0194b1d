/*
 * Handles calls on a dynamic proxy: accept forwards its cast argument to the consumer, while
 * equals and hashCode use the proxy's identity.
 */
package app.window

import app.layout.LayoutConsumer
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import kotlin.reflect.KClass

/** Answers a proxy Consumer: accept(value) hands the value, cast to [clazz], to [consumer]. */
class InvocationHandlerImpl(private val clazz: KClass<*>, private val consumer: LayoutConsumer) : InvocationHandler {
    /**
     * accept yields null, as a void method must; a wrongly typed argument fails the cast, and any
     * unknown method throws.
     */
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? = when (method.name) {
        "accept" -> consumer.accept(clazz.java.cast(args!![0])).let { null }
        "equals" -> proxy === args!![0]
        "hashCode" -> System.identityHashCode(proxy)
        "toString" -> "Consumer proxy for $consumer"
        else -> throw UnsupportedOperationException("Unexpected method call $method")
    }
}
