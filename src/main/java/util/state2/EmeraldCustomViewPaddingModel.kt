/*
 * Holds top, bottom, start and end padding as whole pixel values.
 */
package util.state2

internal data class EmeraldCustomViewPaddingModel(
    val top: Int,
    val bottom: Int,
    val start: Int,
    val end: Int,
)
