/*
 * Holds one value whose type depends on the constructor used. An integer kind records which one it
 * was. Each helper method casts value to the one type it expects, so calling a helper meant for
 * another kind fails with ClassCastException. The remaining orientation and measurement methods
 * are abstract; ofOrientation builds OrientationHelper subclasses.
 */
package app.ui

import android.content.Context
import android.graphics.Rect
import android.media.MediaCodecInfo
import android.os.Bundle
import android.view.View
import app.ads.AdRequestExtras
import app.binding.Binding
import app.codec.CodecException
import app.data.DataSink
import app.data.Registry
import app.errors.MissingKeyException
import app.fragment.FragmentOperation
import app.frames.Frame
import app.layout.Layout
import app.layout.OrientationHelper
import measurement.AppMeasurementCore
import measurement.DiagnosticsLogger
import app.measurement.Host
import measurement.LogSink
import app.session.SessionHandle
import app.timer.TimerHandle
import app.views.ViewState
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.common.internal.Preconditions
import java.util.Objects
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.reflect.KProperty

abstract class ObservableProperty : DataSink, Host {

    // Selects which variant this instance represents and what `value` holds.
    @JvmField
    val kind: Int

    /**
     * Its type is fixed by the constructor that set kind.
     */
    @JvmField
    var value: Any?

    constructor(kind: Int) {
        this.kind = kind
        // Kind 1 gets a HashMap, 4 a LinkedHashMap, 5 the integer 0, 7 a Registry and 8 extras
        // holding one test-device entry; any other number, including 0, gets a read-write lock.
        value = when (kind) {
            1 -> HashMap<Any?, Any?>()
            4 -> LinkedHashMap<Any?, Any?>()
            5 -> 0
            7 -> Registry()
            8 -> {
                val extras = AdRequestExtras()
                extras.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB")
                extras
            }
            else -> ReentrantReadWriteLock()
        }
    }

    constructor(session: SessionHandle?) {
        kind = 2
        value = session
    }

    constructor(operation: FragmentOperation) {
        kind = 3
        value = operation
    }

    constructor(info: MediaCodecInfo?, mime: String?) {
        kind = 6
        // A null info fails the non-null assertion, and null capabilities fail requireNonNull;
        // both are rethrown as CodecException naming the mime type.
        value = try {
            Objects.requireNonNull(info!!.getCapabilitiesForType(mime))
        } catch (e: RuntimeException) {
            throw CodecException("Unable to get CodecCapabilities for mime: $mime", e)
        }
    }

    constructor(layout: Layout?) {
        kind = 9
        Rect()
        value = layout
    }

    constructor(core: AppMeasurementCore?) {
        kind = 10
        // A null core throws here, so kind 10 never holds null.
        Preconditions.checkNotNull(core)
        value = core
    }

    /**
     * A missing view counts as state 0. The result is true when the states match or neither is 2:
     * state 1 with target 3 gives true, state 2 with target 1 gives false.
     */
    fun hasMatchingState(): Boolean {
        val operation = value as FragmentOperation
        val view = operation.fragment.view
        val state = if (view != null) ViewState.from(view) else 0
        val target = operation.targetState
        return state == target || state != 2 && target != 2
    }

    /**
     * The new value is stored before the cast of the old one, so a non-integer old value throws
     * after the update, and onChange is skipped.
     */
    fun setValue(property: KProperty<*>, value: Int?) {
        val oldValue = this.value
        this.value = value
        onChange(property, oldValue as Int?, value)
    }

    /**
     * ReentrantReadWriteLock throws IllegalMonitorStateException if the calling thread does not
     * hold the write lock.
     */
    fun unlockWrite() {
        (value as ReentrantReadWriteLock).writeLock().unlock()
    }

    fun refreshLogger() {
        val logger = (value as AppMeasurementCore).diagnostics
        AppMeasurementCore.requireInitialized(logger)
        logger.refresh()
    }

    /**
     * None of these host accessors returns; each throws NullPointerException.
     */
    override fun getBinding(): Binding
        = throw NullPointerException()
    override fun getScope(): LogSink
        = throw NullPointerException()
    override fun getContext(): Context
        = throw NullPointerException()
    override fun getLifecycle(): TimerHandle
        = throw NullPointerException()
    override fun getHost(): DiagnosticsLogger
        = throw NullPointerException()

    /**
     * Stores the bundle under the adapter's class name, replacing any earlier bundle for it. For
     * AdMobAdapter a null bundle throws, and a true "_emulatorLiveAds" flag drops the test-device
     * entry. Returns self() so calls can be chained.
     */
    fun addNetworkExtras(bundle: Bundle?, adapterClass: Class<*>): ObservableProperty {
        val extras = value as AdRequestExtras
        val name = adapterClass.name
        extras.networkExtras.putBundle(name, bundle)
        if (adapterClass == AdMobAdapter::class.java && bundle!!.getBoolean("_emulatorLiveAds")) {
            extras.testDevices.remove("B3EEABB8EE11C2BE770B684D95219ECB")
        }
        return self()
    }

    /**
     * Only kind 5 prints its value; the other kinds use the default object text.
     */
    override fun toString(): String = when (kind) {
        5 -> "ObservableProperty(value=$value)"
        else -> super.toString()
    }

    /**
     * A missing id throws MissingKeyException; an id present but mapped to null passes the check
     * and then throws from the non-null assertion.
     */
    fun lookup(id: String): Any {
        val entries = value as HashMap<*, *>
        if (!entries.containsKey(id)) {
            throw MissingKeyException(id)
        }
        return entries[id]!!
    }

    abstract fun startLimit(): Int

    abstract fun endLimit(): Int

    abstract fun endPadding(): Int

    abstract fun canHandle(frame: Frame): Boolean

    abstract fun update(timeUs: Long, count: Int, force: Boolean)

    abstract fun self(): ObservableProperty

    abstract fun accepts(frame: Frame): Boolean

    abstract fun onChange(property: KProperty<*>, oldValue: Int?, newValue: Int?)

    abstract fun reset()

    abstract fun select(threshold: Float): Set<*>

    abstract fun viewStart(view: View): Int

    abstract fun viewEnd(view: View): Int

    abstract fun totalSpace(): Int

    companion object {

        /**
         * Only orientations 0 and 1 are accepted; any other value throws IllegalArgumentException.
         */
        @JvmStatic
        fun ofOrientation(layout: Layout, orientation: Int): ObservableProperty =
            when (orientation) {
                0 -> OrientationHelper(layout, 0)
                1 -> OrientationHelper(layout, 1)
                else -> throw IllegalArgumentException("invalid orientation")
            }
    }
}
