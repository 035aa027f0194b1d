/*
 * Reads the layout view's padding and size along one axis to give the padded span and each child's
 * edges. Any orientation other than 0 counts as vertical. The six other overrides all throw.
 */
package app.layout

import android.view.View
import app.frames.Frame
import app.ui.ObservableProperty
import kotlin.reflect.KProperty

/** Measures a layout along one axis: 0 horizontal, 1 vertical. */
class OrientationHelper(layout: Layout, private val orientation: Int) : ObservableProperty(layout) {
    private val v = layout.view
    private val horizontal get() = orientation == 0

    override fun startLimit() = if (horizontal) v.paddingLeft else v.paddingTop
    override fun endLimit() = if (horizontal) v.width - v.paddingRight else v.height - v.paddingBottom
    override fun endPadding() = if (horizontal) v.paddingRight else v.paddingBottom
    /**
     * With width 100, left padding 8 and right padding 12, this gives 88 - 8 = 80.
     */
    override fun totalSpace() = endLimit() - startLimit()
    /**
     * Child edges are in parent coordinates and exclude margins, so they compare directly with
     * startLimit and endLimit.
     */
    override fun viewStart(view: View) = if (horizontal) view.left else view.top
    override fun viewEnd(view: View) = if (horizontal) view.right else view.bottom
    override fun self() = this

    // The roles of the other kinds do not apply to a layout helper.
    override fun canHandle(frame: Frame): Boolean = unsupported()
    override fun accepts(frame: Frame): Boolean = unsupported()
    override fun update(timeUs: Long, count: Int, force: Boolean): Unit = unsupported()
    override fun onChange(property: KProperty<*>, oldValue: Int?, newValue: Int?): Unit = unsupported()
    override fun reset(): Unit = unsupported()
    override fun select(threshold: Float): Set<*> = unsupported()

    private fun unsupported(): Nothing = throw UnsupportedOperationException()
}
