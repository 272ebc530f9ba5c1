package util.profileswitcher

import android.animation.ValueAnimator
import util.binding4.PersonalizedLoginProfileSwitcherSelectedItemViewBinding

/**
 * Updates the height of the change background wrapper with the value of the ValueAnimator.
 */
internal class HideHeightUpdater(
    private val binding: PersonalizedLoginProfileSwitcherSelectedItemViewBinding
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * The cast holds because the animator is built with ValueAnimator.ofInt. Reassigning
     * layoutParams requests a new layout, so every frame resizes the wrapper.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        animator.animatedValue.let {
            val animatedValue = it as Int
            // update height
            with(binding.personalizedLoginProfileSwitcherChangeBgWrapper) {
                val layoutParams = this.layoutParams
                layoutParams.height = animatedValue
                this.layoutParams = layoutParams
            }
        }
    }
}
