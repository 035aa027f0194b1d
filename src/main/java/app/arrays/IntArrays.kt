/*
 * Array helpers: ordinals(3) yields [1, 2, 3], and ordinals(0) yields an empty array.
 */
package app.arrays

object IntArrays {
    /** 1..[n]. */
    fun ordinals(n: Int) = IntArray(n) { it + 1 }
}
