package app.arch

/** A plain function of one value. */
class ResultFunction(private val function: (Any?) -> Any?) {
    /**
     * Input and output may be null. Anything the function throws reaches the caller.
     */
    fun apply(input: Any?): Any? = function(input)
}
