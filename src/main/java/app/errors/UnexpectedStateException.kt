/*
 * An IllegalStateException with no message or cause, thrown as its own type.
 */
package app.errors

class UnexpectedStateException : IllegalStateException()
