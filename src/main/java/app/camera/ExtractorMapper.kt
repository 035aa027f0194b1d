/*
 * Casts its argument to SampleSource and returns that source's value().
 */
package app.camera

import app.source.SampleSource

object ExtractorMapper : (Any?) -> Any {
    override fun invoke(p: Any?): Any {
        val source = p as SampleSource
        return source.value()
    }
}
