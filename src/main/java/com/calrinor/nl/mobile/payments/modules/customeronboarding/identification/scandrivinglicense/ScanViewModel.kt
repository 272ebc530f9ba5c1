/*
 * A contract for the scan screen's view model. It exposes the scan result as LiveData of UiState,
 * along with the side and onboarding data given to start, and it takes text, failure results and
 * timer expiry. showError has a default body that does nothing, so implementers may leave it out.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scandrivinglicense

import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.DocumentSide
import util.extensions.doNothing
import util.on.ErrorCode
import util.scanlicense.UiState

interface ScanViewModel {
    val scanResult: LiveData<UiState>

    val side: DocumentSide

    val onboardingData: OnboardingDataDomain

    fun start(side: DocumentSide, onboardingData: OnboardingDataDomain)

    fun stop()

    fun clear()

    fun setText(text: String)

    fun showError(error: ErrorCode) {
        doNothing()
    }

    fun onResultReceived(result: UiState.FailureState)

    fun handleTimerExpired()
}
