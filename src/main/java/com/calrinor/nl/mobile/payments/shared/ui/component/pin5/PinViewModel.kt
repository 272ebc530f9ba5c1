package com.calrinor.nl.mobile.payments.shared.ui.component.pin5

import androidx.lifecycle.LiveData

/**
 * Interface of the view model that drives the PIN animation.
 */
interface PinViewModel {
    /**
     * Live data of the current PinAnimationState.
     */
    val state: LiveData<PinAnimationState>

    /**
     * Called when a digit is entered.
     */
    fun addDigit()

    /**
     * Called when a digit is deleted.
     */
    fun deleteDigit()

    /**
     * Resets the state
     */
    fun resetState()

    /**
     * Show loading state
     */
    fun showLoadingAnimation()
}
