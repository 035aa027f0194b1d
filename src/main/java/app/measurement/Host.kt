package app.measurement

import android.content.Context
import app.binding.Binding
import app.timer.TimerHandle
import measurement.DiagnosticsLogger
import measurement.LogSink

/** What a measurement component reaches through its host. */
interface Host {
    /**
     * None of these returns null, by their declared types.
     */
    fun getBinding(): Binding
    fun getScope(): LogSink
    fun getContext(): Context
    fun getLifecycle(): TimerHandle
    fun getHost(): DiagnosticsLogger
}
