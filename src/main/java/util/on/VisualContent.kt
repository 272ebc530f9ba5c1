/*
 * Describes a visual as either a Lottie animation or a drawable image, each identified by a
 * resource id.
 */
package util.on

sealed class VisualContent {
    data class LottieAnimation(val resId: Int) : VisualContent()

    data class DrawableImage(val resId: Int) : VisualContent()
}
