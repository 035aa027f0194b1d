package app.billing

import java.lang.reflect.Method

enum class ProductType { INAPP, SUBS }

/** Builds the billing client's query parameters: its (type, ids) constructor is found by reflection. */
class ParamsFactory(private val paramsClass: Class<*>) {
    /**
     * The type goes in lowercase, so SUBS becomes "subs". The class needs a (String, List)
     * constructor, or reflection throws.
     */
    fun create(type: ProductType, ids: ArrayList<*>): Any? =
            paramsClass.getConstructor(String::class.java, List::class.java).newInstance(type.name.lowercase(), ids)
}

/** A billing client loaded by reflection, with its listener interface, its query method and the last details it answered. */
abstract class BillingQuery(val listenerClass: Class<*>, val clientClass: Class<*>, val queryMethod: Method?, val client: Any?) {
    /**
     * ProxyListener writes this on each callback. It stays null until the client answers.
     */
    var details: Any? = null
}

class BillingHandler(listener: Class<*>, clientClass: Class<*>, query: Method?, client: Any?, val paramsFactory: ParamsFactory) :
        BillingQuery(listener, clientClass, query, client)

/**
 * buildParams never calls the reflective constructor for an empty id list.
 */
class ProductDetailsHandler(listener: Class<*>, clientClass: Class<*>, query: Method?, client: Any?, private val params: ParamsFactory) :
        BillingQuery(listener, clientClass, query, client) {
    /** Null when there is nothing to query. */
    fun buildParams(type: ProductType, ids: ArrayList<*>) = if (ids.isEmpty()) null else params.create(type, ids)
}
