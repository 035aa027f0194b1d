/*
 * Interface with one method, throwError, that returns any object.
 */
package app.tagging

interface Tagged {
    fun throwError(): Any
}
