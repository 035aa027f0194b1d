/*
 * An InvocationHandler for a dynamic proxy of the billing client's listener interface. equals,
 * hashCode and toString are answered by proxy identity. Any other call stores its last argument,
 * or null when there are none, as the handler's details, then runs the runnable, so the details
 * are already set when the runnable reads them.
 */
package app.billing

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/** The billing listener: keeps the details the client answers with, then runs the runnable. */
class ProxyListener(private val handler: BillingQuery, private val runnable: Runnable) : InvocationHandler {
    constructor(handler: ProductDetailsHandler, args: Array<Any?>) : this(handler, args[0] as Runnable)

    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? = when (method.name) {
        "equals" -> proxy === args!![0]
        "hashCode" -> System.identityHashCode(proxy)
        "toString" -> "ProxyListener for $handler"
        else -> {
            handler.details = args?.lastOrNull()
            runnable.run()
            null
        }
    }
}
