package com.calrinor.nl.mobile.payments.modules.customeronboarding.unavailable.presentation

import androidx.lifecycle.LiveData

/**
 * ViewModel of [UnavailableFragment].
 */
interface UnavailableViewModel {

    /**
     * Gets the live state.
     *
     * @return The live state
     */
    fun getState(): LiveData<UnavailableState>

    /**
     * Sets the state to [UnavailableState.Finished].
     */
    fun resetState()

    /**
     * Called when the user has clicked on the X close button.
     */
    fun onCloseClicked()

    /**
     * Called when the screen is shown.
     */
    fun onScreenShown()
}
