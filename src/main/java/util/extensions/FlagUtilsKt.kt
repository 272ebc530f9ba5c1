/*
 * Bitmask flag tests on Int, plus mapping a nullable resource id to UiText.
 */
package util.extensions

import util.state2.UiText

/**
 * True only when no listed flag shares a bit with this value; an empty list gives true.
 */
fun Int.hasNoneOfFlags(flags: List<Int>): Boolean {
    return flags.all { hasNoFlags(it) }
}

/**
 * Null gives EmptyText; any other value, zero included, is wrapped as a string resource.
 */
internal fun Int?.fromNullable(): UiText {
    return this?.let { UiText.StringResourceText(it) } ?: UiText.EmptyText
}

internal infix fun Int.hasAllFlags(flag: Int): Boolean {
    // Example: 5 hasAllFlags 6 is false, because 5 and 6 is 4, not 6.
    return this.and(flag) == flag
}

internal infix fun Int.hasNoFlags(flag: Int): Boolean {
    return this.and(flag) == 0
}
