package com.calrinor.nl.mobile.payments.modules.customeronboarding.unavailable.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import util.analytics13.EventTracker

/**
 * View model implementation of [UnavailableViewModel].
 *
 * @param unavailableTracker The tracker to create tracking events
 */
internal class UnavailableViewModelImpl(private val unavailableTracker: EventTracker) : UnavailableViewModel, ViewModel() {

    /**
     * Starts without a value, so observers receive nothing until close or cancel emits Finished.
     */
    private val stateLiveData = MutableLiveData<UnavailableState>()

    /**
     * Gets state live data.
     *
     * @return The live data containing the state
     */
    override fun getState(): LiveData<UnavailableState> {
        return stateLiveData
    }

    /**
     * Sets the state to [UnavailableState.Finished].
     */
    override fun resetState() {
        // Emits Finished, which closes the screen. No close event is tracked, unlike
        // onCloseClicked.
        stateLiveData.postValue(UnavailableState.Finished)
    }

    /**
     * Called when the user has clicked on the X close button.
     */
    override fun onCloseClicked() {
        // The close is tracked before Finished is emitted and the activity finishes.
        unavailableTracker.trackClosed()
        stateLiveData.postValue(UnavailableState.Finished)
    }

    /**
     * Called when the screen is shown to the user.
     */
    override fun onScreenShown() {
        unavailableTracker.trackOpened()
    }
}
