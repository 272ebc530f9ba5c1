package com.calrinor.nl.mobile.payments.modules.outofband.signing

import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.OobSummaryDetailsResult

/**
 * Interactor that loads the summary groups and passes the signing on to the out-of-band manager
 */
internal interface SigningInteractor {

    /**
     * Reads the summary groups of the current verification and reports them to the callback
     */
    fun loadSummary(callback: InteractorCallback?)

    /**
     * Implementations report through the callback; a null callback means results are silently
     * dropped.
     */
    fun submitSigning(callback: InteractorCallback?)

    fun cancelSigning()

    /**
     * Receives summary groups, readiness to load the summary, signing failures, or the absence of
     * summary data.
     */
    interface InteractorCallback {
        fun onReady()
        fun onGroupsLoaded(groups: List<OobSummaryDetailsResult.SignItemGroup>)
        fun onSigningError(error: SigningState.SigningQrError)
        fun onSummaryUnavailable()
    }
}
