package app.boundary

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

/**
 * Each proxy implements only iface and is loaded through iface's own class loader.
 */
object BoundaryInterfaces {
    /** A proxy of [iface] whose calls go to [handler]; null for a null handler. */
    fun cast(iface: Class<*>, handler: InvocationHandler?): Any? =
        handler?.let { Proxy.newProxyInstance(iface.classLoader, arrayOf(iface), it) }
}
