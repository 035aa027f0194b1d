package app.signals

import com.google.android.gms.internal.ads.zzdqv
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/** Collects ad signals in a webview that [initialize] starts; reports go to [reporter]. */
class SignalGenerator(val reporter: zzdqv, private val initialize: () -> Unit) {
    val attempts = AtomicInteger()
    val initialized = AtomicBoolean()

    /**
     * Calls initialize again every time, without counting attempts or checking initialized.
     */
    fun retryInitialization() = initialize()
}

/** The initialised webview. */
class WebViewResult
