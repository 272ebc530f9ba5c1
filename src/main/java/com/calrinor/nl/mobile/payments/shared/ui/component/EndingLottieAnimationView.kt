/*
 * Plays the Lottie animation and runs a callback once when it ends. It first clears every animator
 * listener, then adds a single listener that removes itself and all others after the callback.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView

/**
 * A Lottie Animation View that ends gracefully by removing all listeners from itself when done.
 */
class EndingLottieAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LottieAnimationView(context, attrs, defStyleAttr) {

    /**
     * Calls are serialized on this view's lock. Only the setup runs under the lock; the end
     * callback runs later.
     */
    @Synchronized
    fun playThenInvoke(onEnd: () -> Unit) {
        // Clears listeners left by an earlier call so that its callback cannot also fire at the
        // end of this run.
        removeAllAnimatorListeners()
        playAnimation()
        addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator?) {
                onEnd()
                // Runs after onEnd, so listeners that onEnd adds are removed too.
                removeAllAnimatorListeners()
            }

            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationRepeat(animation: Animator?) {}
            override fun onAnimationStart(animation: Animator?) {}
        })
    }
}
