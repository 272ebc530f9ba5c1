/*
 * Listens to the collapse animation set started by
 * PersonalizedProfileViewHolder.animateShowBackground and calls the holder's measureItemHeight
 * once that set ends or is cancelled.
 */
package util.profileswitcher

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator

/**
 * Notifies the holder when the animation ends or is cancelled.
 */
class HideAnimatorListener(
    private val alphaAnimator: ObjectAnimator,
    private val heightAnimator: ValueAnimator,
    private val iconAnimator: ObjectAnimator,
    private val holder: PersonalizedProfileViewHolder
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        holder.measureItemHeight()
    }

    /**
     * A cancelled collapse takes the same path as a finished one, so the holder is re-measured
     * either way.
     */
    override fun onAnimationCancel(animator: Animator) {
        holder.measureItemHeight()
    }

    override fun onAnimationRepeat(animator: Animator) {}
}
