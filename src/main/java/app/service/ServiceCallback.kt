package app.service

import app.camera.TaskHolder

/** Told when a connector has handed its holder over. */
fun interface ServiceCallback {
    /**
     * A fun interface, so a Kotlin lambda can stand in for it.
     */
    fun onConnected(holder: TaskHolder)
}
