/*
 * A class with no members or state.
 */
package app.payload

class RelayMessage
