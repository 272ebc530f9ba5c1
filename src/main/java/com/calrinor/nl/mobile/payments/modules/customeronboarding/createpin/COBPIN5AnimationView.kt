/*
 * Plays segments of one Lottie animation that follow the steps of a five-digit PIN entry, driven
 * by the PinStep values published by a bound PinStepInput. Key notifications are forwarded to that
 * input, and its state changes come back through stateObserver into handleStep. Forward steps play
 * a frame range at normal speed, back steps play the range above the target step in reverse, and
 * errors loop a tail segment. The end of the completion segment calls complete() on the input.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.createpin

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.airbnb.lottie.LottieAnimationView

/**
 * An extension of [LottieAnimationView] which holds animation for the components in customer onboarding.
 */

class COBPIN5AnimationView(context: Context, attrs: AttributeSet?): LottieAnimationView(context, attrs) {
    /**
     * Kept so the observer can be detached on rebind or window detach; while null, the notify
     * methods do nothing.
     */
    private var viewModel: PinStepInput? = null

    private val stateObserver = object : Observer<PinStep> {
        override fun onChanged(step: PinStep) {
            this@COBPIN5AnimationView.handleStep(step)
        }
    }

    fun bind(viewModel: PinStepInput) {
        // Detaches from any previous input first, so an old input does not keep driving this view
        // after a rebind.
        this.viewModel?.state?.removeObserver(stateObserver)
        this.viewModel = viewModel
        setAnimation(R.raw.feedback_login_pin5)
        // observeForever is not tied to a lifecycle, so the attach and detach overrides below add
        // and remove the observer by hand.
        viewModel.state.observeForever(stateObserver)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModel?.state?.observeForever(stateObserver)
    }

    override fun onDetachedFromWindow() {
        viewModel?.state?.removeObserver(stateObserver)
        super.onDetachedFromWindow()
    }

    fun notifyPrimary() {
        viewModel?.nextDigit()
    }

    fun notifySecondary() {
        viewModel?.deleteDigit()
    }

    fun notifyCancel() {
        viewModel?.reset()
    }

    private val animationListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {
        }

        override fun onAnimationEnd(animation: Animator?) {
            viewModel?.complete()
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationStart(animation: Animator?) {

        }
    }

    @Synchronized
    private fun playForward(step: PinStep) {
        speed = 1.0f
        setupFrames(step)
    }

    @Synchronized
    private fun playReverse(step: PinStep) {
        // A negative speed runs the frame range backwards, at 1.5 times the forward rate.
        speed = -1.5f
        setupFramesReverse(step)
    }

    private fun setupFrames(step: PinStep) {
        var min : Int
        var max : Int
        // Each step maps to the range that ends at that digit, for example Digit2Entered plays
        // frames 2 to 7, so consecutive steps continue where the previous one stopped.
        when (step) {
            is PinStep.Initial -> { min = 0; max = 0 }
            is PinStep.Digit1Entered -> { min = 0; max = 2 }
            is PinStep.Digit2Entered -> { min = 2; max = 7 }
            is PinStep.Digit3Entered -> { min = 7; max = 12 }
            is PinStep.Digit4Entered -> { min = 12; max = 17 }
            is PinStep.Completed -> { min = 17; max = 43 }
            else -> { min = 0; max = 0 }
        }
        setMinAndMaxFrame(min, max)
        playAnimation()
    }

    private fun setupFramesReverse(step: PinStep) {
        var min : Int
        var max : Int
        // Reversing to a step plays the range just after it backwards, for example
        // BackState(Digit1Entered) runs frames 7 down to 2 and undoes the Digit2Entered segment.
        when (step) {
            is PinStep.Initial -> { min = 0; max = 2 }
            is PinStep.Digit1Entered -> { min = 2; max = 7 }
            is PinStep.Digit2Entered -> { min = 7; max = 12 }
            is PinStep.Digit3Entered -> { min = 12; max = 17 }
            is PinStep.Digit4Entered -> { min = 17; max = 43}
            is PinStep.Completed -> { min = 43; max = 43 }
            else -> { min = 0; max = 0 }
        }
        setMinAndMaxFrame(min, max)
        playAnimation()
    }

    private fun playLoop() {
        cancelAnimation()
        speed = 1.0f
        // Frames 43 to 64 follow the completion range and repeat until they are cancelled or
        // reset.
        setMinAndMaxFrame(43, 64)
        repeatCount = ValueAnimator.INFINITE
        playAnimation()
    }

    @Synchronized
    private fun resetState() {
        // Removing the listener keeps a later animation end from calling complete() after a reset.
        removeAnimatorListener(animationListener)
        cancelAnimation()
        setMinFrame(0)
        // A repeatCount of 0 ends the error loop, and frame 0 returns the view to its start.
        repeatCount = 0
        setFrame(0)
    }

    private fun handleStep(step: PinStep) {
        when (step) {
            is PinStep.Initial -> playForward(step)
            is PinStep.Digit1Entered -> playForward(step)
            is PinStep.Digit2Entered -> playForward(step)
            is PinStep.Digit3Entered -> playForward(step)
            is PinStep.Digit4Entered -> playForward(step)
            is PinStep.Completed -> {
                // The listener is attached only for Completed, so complete() follows only the
                // completion animation. resetState passes this same field instance to removeAnimatorListener, so it
                // must not be recreated.
                addAnimatorListener(animationListener)
                playForward(step)
            }
            is PinStep.BackState -> playReverse(step.state)
            is PinStep.Error -> playLoop()
            is PinStep.Reset -> resetState()
            is PinStep.Cleared -> Unit

        }
    }

}
