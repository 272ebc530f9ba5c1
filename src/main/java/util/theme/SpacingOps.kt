package util.theme

import util.state2.Dimension

fun Int.dp(): Dimension = Dimension.Dp(this.toFloat())

// Here the + and - operators are implemented so it is possible to do:
// 20.dp() + 10.dp()
operator fun Dimension.plus(other: Dimension): Dimension = Dimension.DimensionSum(this, other)

operator fun Dimension.minus(other: Dimension): Dimension = Dimension.DimensionSum(this, other.negate())
