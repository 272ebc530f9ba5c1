package util.personalizedlogin

/**
 * First pair value - animation offset In
 * Second pair value - animation offset Out
 */

internal fun Pair<Int, Int>.inAnimation() = this.first

/**
 * Second value is the out offset. Both are 0 when adjustKeyboardAnimation sees the toggle on.
 */
internal fun Pair<Int, Int>.outAnimation() = this.second
