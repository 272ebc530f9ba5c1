/*
 * Animation result: either nothing to show, or a path to play.
 */
package util.lottie

sealed class AnimationState {
    object Idle : AnimationState()
    data class Success(val animationPath: String) : AnimationState()
}
