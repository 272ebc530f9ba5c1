/*
 * A CoordinatorLayout behavior that slides up to three views off screen while content scrolls down
 * and brings them back when it scrolls up. Each vertical nested scroll start looks the views up by
 * id from the root view. Each scroll step, allowed at most once per 225 ms, recomputes the hide
 * offsets from the views' margins and heights. It then runs show or hide. The state field skips
 * repeated requests in the same direction, and running animators are cancelled before new ones
 * start.
 */
package com.calrinor.nl.mobile.payments.lib.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.animation.AnimationUtils

/**
 * Translates up to three views out of sight while the target scrolls down
 * and moves them back when it scrolls up.
 */
internal open class HideViewsOnScrollBehavior<V : View> : CoordinatorLayout.Behavior<V> {

    private var firstView: View? = null
    private var secondView: View? = null
    private var thirdView: View? = null
    private var firstAnimator: ViewPropertyAnimator? = null
    private var secondAnimator: ViewPropertyAnimator? = null
    private var thirdAnimator: ViewPropertyAnimator? = null
    /**
     * When an id is null the matching view is not looked up and stays null, so every animation
     * step skips it.
     */
    private var firstViewId: Int? = null
    private var secondViewId: Int? = null
    private var thirdViewId: Int? = null
    private var topOffset: Int = 0
    private var bottomOffset: Int = 0
    /**
     * Starts at 0, which is neither value, so the first show or the first hide always runs.
     */
    private var state: Int = 0 // 1 = SHOWING, 2 = HIDING
    /**
     * Time of the last handled scroll step, used to throttle show and hide.
     */
    private var lastToggleTime: Long = 0

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean {
        // Looked up again at every scroll start, so views added or replaced since the last scroll
        // are picked up.
        firstView = if (firstViewId != null) {
            child.rootView?.findViewById(firstViewId ?: 0)
        } else {
            null
        }
        secondView = if (secondViewId != null) {
            child.rootView?.findViewById(secondViewId ?: 0)
        } else {
            null
        }
        thirdView = if (thirdViewId != null) {
            child.rootView?.findViewById(thirdViewId ?: 0)
        } else {
            null
        }
        // Only vertical scrolls are accepted, so onNestedScroll is not called for horizontal ones.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        // Scroll steps within 225 ms of the last handled one are dropped, which is also the length
        // of the show animation.
        if (System.currentTimeMillis() - lastToggleTime > 225) {
            lastToggleTime = System.currentTimeMillis()
            if (firstView != null) {
                // Negative, so the first and second views move up. For example, a second-view top
                // margin of 16, a third-view height of 56 and a third-view top margin of 8 give
                // -(16*2 + 56 + 8) = -96.
                topOffset = ((secondView?.layoutParams as ConstraintLayout.LayoutParams).topMargin * 2 + (
                        thirdView?.let {
                            it.measuredHeight + (it.layoutParams as ViewGroup.MarginLayoutParams).topMargin
                        } ?: 0
                    )) * -1
            }
            thirdView?.let {
                // Positive, so the third view moves down by its own height plus its bottom margin.
                bottomOffset = it.measuredHeight + (it.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
            }

            // Movements of 4 pixels or less in either direction change nothing, so small jitter
            // does not toggle the views.
            if (dyConsumed > 4) {
                hide()
            } else if (dyConsumed < -4) {
                show()
            }
        }
    }

    private fun show() {
        if (state == 1) {
            return
        }

        // Running animators are cancelled first so that two translations never drive the same view
        // at once.
        firstAnimator?.also {
            it.cancel()
            firstView?.clearAnimation()
        }

        secondAnimator?.also {
            it.cancel()
            secondView?.clearAnimation()
        }

        thirdAnimator?.also {
            it.cancel()
            thirdView?.clearAnimation()
        }
        // A translation of 0 puts the views back at their laid-out position.
        val offset = 0
        val duration = 225L

        animateFirstAndSecond(offset, duration, AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR)
        animateThirdView(offset, duration, AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR)

        state = 1
    }

    private fun hide() {
        if (state == 2) {
            return
        }

        firstAnimator?.also {
            it.cancel()
            firstView?.clearAnimation()
        }

        secondAnimator?.also {
            it.cancel()
            secondView?.clearAnimation()
        }

        thirdAnimator?.also {
            it.cancel()
            thirdView?.clearAnimation()
        }

        // The first and second views go up by topOffset, and the third goes down by bottomOffset.
        // Hiding is quicker than showing (175 ms against 225 ms).
        val offset = topOffset
        val duration = 175L

        animateFirstAndSecond(offset, duration, AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR)
        animateThirdView(bottomOffset, duration, AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR)

        state = 2
    }

    private fun animateFirstAndSecond(offset: Int, duration: Long, interpolator: TimeInterpolator) {
        // The listener clears the stored animator when the animation ends, so a later show or hide
        // finds nothing to cancel.
        firstAnimator = firstView?.animate()?.translationY(offset.toFloat())
            ?.setInterpolator(interpolator)
            ?.setDuration(duration)?.setListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        firstAnimator = null
                    }
                }
            )

        secondAnimator = secondView?.animate()?.translationY(offset.toFloat())
            ?.setInterpolator(interpolator)
            ?.setDuration(duration)?.setListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        secondAnimator = null
                    }
                }
            )
    }

    private fun animateThirdView(offset: Int, duration: Long, interpolator: TimeInterpolator) {
        // Kept apart from the first two views because the third one moves in the opposite
        // direction when hiding.
        thirdAnimator = thirdView?.animate()?.translationY(offset.toFloat())
            ?.setInterpolator(interpolator)
            ?.setDuration(duration)?.setListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        thirdAnimator = null
                    }
                }
            )
    }

    companion object
}
