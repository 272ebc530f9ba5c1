/*
 * Plays a Lottie animation that follows a PinViewModel. Key presses from PasscodeInputV2 are
 * passed to the view model, and its state LiveData comes back through stateObserver to
 * onStateChanged, which maps each state to a frame range. The observer is registered with
 * observeForever, so it is removed on rebinding and on detach and added again on attach. When the
 * completion segment ends, the view notifies its AnimationListener and loops the loading frames.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component.pin5

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeInputV2
import com.airbnb.lottie.LottieAnimationView

class PIN5AnimationView(
  context: Context?,
  attrs: AttributeSet?,
) : LottieAnimationView(context, attrs) {

  private var viewModel: PinViewModel? = null
  private var animationListener: PasscodeInputV2.AnimationListener? = null
  private var resetAfterFinish: Boolean = false
  private val stateObserver = Observer<PinAnimationState> { onStateChanged(it) }

  /**
   * Until this is called, viewModel is null and addDigit, deleteDigit, resetState and showLoadingAnimation do
   * nothing.
   */
  fun bindViewModel(viewModel: PinViewModel, animationRes: Int) {
    // Drops the observer from a previously bound view model so that model stops driving this view.
    this.viewModel?.state?.removeObserver(stateObserver)
    this.viewModel = viewModel

    setAnimation(animationRes)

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

  fun addDigit() {
    viewModel?.addDigit()
  }

  fun deleteDigit() {
    viewModel?.deleteDigit()
  }

  fun resetState() {
    viewModel?.resetState()
  }

  fun showLoadingAnimation() {
    viewModel?.showLoadingAnimation()
  }

  private fun onStateChanged(state: PinAnimationState) {
    when(state) {
      is PinAnimationState.EmptyState,
      is PinAnimationState.OneDigitState,
      is PinAnimationState.TwoDigitsState,
      is PinAnimationState.ThreeDigitsState,
      is PinAnimationState.FourDigitsState-> playForward(state)

      is PinAnimationState.CompleteState -> {
        // The listener is added only here and removed in resetAnimation, so the end-of-animation
        // handling reacts only after a CompleteState.
        addAnimatorListener(animatorListener)
        playForward(state)
        // Set after playback starts; onAnimationEnd acts on it once the 11–30 segment has run to
        // its end.
        resetAfterFinish = true
      }

      is PinAnimationState.BackState -> playReverse(state.state)

      is PinAnimationState.ResetState -> resetAnimation()

      is PinAnimationState.LoadingState -> loopAnimation()
    }
  }

  @Synchronized
  private fun playForward(state: PinAnimationState) {
    speed = 1f
    setupFrames(state)
  }

  @Synchronized
  private fun resetAnimation() {
    // Removed before cancelAnimation, so any end callback raised by cancelling cannot start the
    // loading loop.
    removeAnimatorListener(animatorListener)

    cancelAnimation()
    setMinFrame(0)
    repeatCount = 0
    frame = 0
  }

  @Synchronized
  private fun playReverse(state: PinAnimationState) {
    // Negative speed runs the range from its max frame down to its min frame, faster than forward
    // playback.
    speed = -1.5f
    setupFramesReverse(state)
  }

  private fun setupFrames(state: PinAnimationState) {
    when (state) {
      is PinAnimationState.EmptyState -> setMinAndMaxFrame(0, 0)
      is PinAnimationState.OneDigitState -> setMinAndMaxFrame(0, 1)
      is PinAnimationState.TwoDigitsState -> setMinAndMaxFrame(2, 4)
      is PinAnimationState.ThreeDigitsState -> setMinAndMaxFrame(5, 7)
      is PinAnimationState.FourDigitsState -> setMinAndMaxFrame(8, 10)
      is PinAnimationState.CompleteState -> setMinAndMaxFrame(11, 30)
      else ->  setMinAndMaxFrame(0, 0)
    }

    playAnimation()
  }

  private fun setupFramesReverse(state: PinAnimationState) {
    // Example: going from three digits to two posts BackState(TwoDigitsState); frames 4–7 play
    // from 7 back to 4, which is the last frame of the two-digit forward range.
    when (state) {
      is PinAnimationState.EmptyState -> setMinAndMaxFrame(0, 1)
      is PinAnimationState.OneDigitState -> setMinAndMaxFrame(1, 4)
      is PinAnimationState.TwoDigitsState -> setMinAndMaxFrame(4, 7)
      is PinAnimationState.ThreeDigitsState -> setMinAndMaxFrame(7, 10)
      is PinAnimationState.FourDigitsState -> setMinAndMaxFrame(10, 30)
      is PinAnimationState.CompleteState -> setMinAndMaxFrame(30, 30)
      else ->  setMinAndMaxFrame(0, 0)
    }

    playAnimation()
  }

  private fun loopAnimation() {
    cancelAnimation()
    speed = 1f
    // Frames 30–49 repeat forever, starting where the 11–30 completion segment ends.
    setMinAndMaxFrame(30, 49)
    repeatCount = ValueAnimator.INFINITE
    playAnimation()
  }

  fun setAnimationListener(listener: PasscodeInputV2.AnimationListener) {
    this.animationListener = listener
  }

  private val animatorListener = object : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {}
    override fun onAnimationCancel(animation: Animator?) {}
    override fun onAnimationStart(animation: Animator?) {}

    override fun onAnimationEnd(animation: Animator?) {
      if (resetAfterFinish) {
        animationListener?.onAnimationFinished()
        resetAfterFinish = false
        // Switches the finished animator to the loading loop and resumes it from its current
        // position.
        setMinAndMaxFrame(30, 49)
        repeatCount = ValueAnimator.INFINITE
        resumeAnimation()
      }
    }
  }
}
