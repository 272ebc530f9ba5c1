/*
 * Pairs a background Int value with a flag saying whether it changed.
 */
package util.lottie

data class BackgroundChangeUiModel(
    val background: Int,
    val backgroundChange: Boolean,
)
