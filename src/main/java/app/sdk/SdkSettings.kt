/*
 * Supplies one fixed version string, "v17.0", from a singleton.
 */
package app.sdk

object SdkSettings {
    fun graphApiVersion() = "v17.0"
}
