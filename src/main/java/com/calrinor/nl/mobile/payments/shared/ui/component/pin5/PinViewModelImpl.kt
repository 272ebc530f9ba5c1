/*
 * Counts entered digits in stepCount, from 0 to 5, and posts the PinAnimationState for each change
 * to the state LiveData that PIN5AnimationView observes.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component.pin5

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Implementation of the view model that drives the PIN animation.
 */
class PinViewModelImpl : ViewModel(), PinViewModel {

  private var stepCount = 0
  /**
   * postValue delivers on the main thread; if several values are posted before it runs, only the
   * last one is dispatched.
   */
  private val stateData: MutableLiveData<PinAnimationState> = MutableLiveData()
  override val state: LiveData<PinAnimationState>
    get() = stateData

  override fun addDigit() {
    // Digits past the fifth are ignored, so CompleteState is posted once until resetState lowers
    // the count.
    if (stepCount < 5) {
      ++stepCount
      when(stepCount) {
        1 -> {
          stateData.postValue(
            PinAnimationState.OneDigitState
          )
        }
        2 -> {
          stateData.postValue(
            PinAnimationState.TwoDigitsState
          )
        }
        3 -> {
          stateData.postValue(
            PinAnimationState.ThreeDigitsState
          )
        }
        4 -> {
          stateData.postValue(
            PinAnimationState.FourDigitsState
          )
        }

        5 -> {
          stateData.postValue(
            PinAnimationState.CompleteState
          )
        }
      }
    }
  }

  override fun resetState() {
    stepCount = 0
    stateData.postValue(PinAnimationState.ResetState)
  }

  override fun deleteDigit() {
    // Deletes are ignored at zero digits and at five. Five covers both a complete code and
    // loading, because showLoadingAnimation also sets the count to 5; only resetState lowers it
    // from there.
    if (stepCount != 0 && stepCount != 5) {
      if (stepCount > 0) {
        --stepCount
      }
      // Example: at three digits, a delete lowers the count to 2 and posts
      // BackState(TwoDigitsState).
      when (stepCount) {
        0 -> {
          stateData.postValue(
            PinAnimationState.BackState(
              PinAnimationState.EmptyState
            )
          )
        }
        1 -> {
          stateData.postValue(
            PinAnimationState.BackState(
              PinAnimationState.OneDigitState
            )
          )
        }
        2 -> {
          stateData.postValue(
            PinAnimationState.BackState(
              PinAnimationState.TwoDigitsState
            )
          )
        }
        3 -> {
          stateData.postValue(
            PinAnimationState.BackState(
              PinAnimationState.ThreeDigitsState
            )
          )
        }
      }
    }
  }

  override fun showLoadingAnimation() {
    stepCount = 5
    stateData.postValue(PinAnimationState.LoadingState)
  }
}
