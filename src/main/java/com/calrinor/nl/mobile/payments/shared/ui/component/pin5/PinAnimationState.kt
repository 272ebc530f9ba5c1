/*
 * Closed set of PIN animation states: one for each digit count from zero to five, plus loading,
 * reset, and BackState, which wraps the count reached after a delete.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component.pin5

sealed class PinAnimationState {
  object EmptyState : PinAnimationState()
  object OneDigitState : PinAnimationState()
  object TwoDigitsState : PinAnimationState()
  object ThreeDigitsState : PinAnimationState()
  object FourDigitsState : PinAnimationState()
  object CompleteState : PinAnimationState()
  object LoadingState : PinAnimationState()
  data class BackState(val state: PinAnimationState) : PinAnimationState()
  object ResetState : PinAnimationState()
}
