/*
 * Listens to the expand animation set from PersonalizedProfileViewHolder.animateHideBackground and
 * calls show() on the change-background wrapper when that set starts. End, cancel and repeat do
 * nothing.
 */
package util.profileswitcher

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import util.binding4.PersonalizedLoginProfileSwitcherSelectedItemViewBinding
import util.extensions.show

/**
 * Shows the change background wrapper when the animation starts.
 */
class ShowAnimatorListener(
    private val binding: PersonalizedLoginProfileSwitcherSelectedItemViewBinding,
    private val alphaAnimator: ObjectAnimator,
    private val heightAnimator: ValueAnimator,
    private val iconAnimator: ObjectAnimator
) : Animator.AnimatorListener {
    /**
     * The wrapper is shown at the start rather than the end, so its growing height and fading-in
     * alpha are visible while they run.
     */
    override fun onAnimationStart(animator: Animator) {
        binding.personalizedLoginProfileSwitcherChangeBgWrapper.show()
    }

    override fun onAnimationEnd(animator: Animator) {
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
