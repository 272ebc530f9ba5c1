package util.profileswitcher

import android.animation.ValueAnimator
import util.binding4.PersonalizedLoginProfileSwitcherSelectedItemViewBinding

/**
 * Updates the height of the change background wrapper with the value of the ValueAnimator.
 */
internal class ShowHeightUpdater(
    private val binding: PersonalizedLoginProfileSwitcherSelectedItemViewBinding
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Same per-frame resize as HideHeightUpdater. The Int cast holds only for animators built with
     * ofInt.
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
