/*
 * Eleven enums, EnumF through EnumP, each with X tagged 1 and Y tagged 2; the tag is separate from
 * the ordinals 0 and 1.
 */
package model

enum class EnumF(val tag: Int) { X(1), Y(2) }

enum class EnumG(val tag: Int) { X(1), Y(2) }

enum class EnumH(val tag: Int) { X(1), Y(2) }

enum class EnumI(val tag: Int) { X(1), Y(2) }

enum class EnumJ(val tag: Int) { X(1), Y(2) }

enum class EnumK(val tag: Int) { X(1), Y(2) }

enum class EnumL(val tag: Int) { X(1), Y(2) }

enum class EnumM(val tag: Int) { X(1), Y(2) }

enum class EnumN(val tag: Int) { X(1), Y(2) }

enum class EnumO(val tag: Int) { X(1), Y(2) }

enum class EnumP(val tag: Int) { X(1), Y(2) }
