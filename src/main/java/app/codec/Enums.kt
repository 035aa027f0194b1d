/*
 * Five enums with the same X and Y constants, tagged 1 and 2.
 */
package app.codec

enum class EnumA(val tag: Int) { X(1), Y(2) }

enum class EnumB(val tag: Int) { X(1), Y(2) }

enum class EnumC(val tag: Int) { X(1), Y(2) }

enum class EnumD(val tag: Int) { X(1), Y(2) }

enum class EnumE(val tag: Int) { X(1), Y(2) }
