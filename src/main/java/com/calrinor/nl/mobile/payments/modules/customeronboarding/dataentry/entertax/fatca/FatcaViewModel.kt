/*
 * Forwards FATCA screen events to two trackers, one for screen analytics and one for domain
 * errors.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.fatca

import androidx.lifecycle.ViewModel
import util.on.ErrorCode
import util.errortracking.DomainErrorTracker
import util.screentracking.ScreenTracking

class FatcaViewModel(
    private val fatcaAnalyticsTracker: ScreenTracking,
    private val domainErrorTracker: DomainErrorTracker
) : ViewModel() {

    fun trackScreenShown() {
        fatcaAnalyticsTracker.trackIntroContinued()
    }

    /**
     * Records two events in order: first the screen tracker's intro-skipped event, then the error
     * as received.
     */
    fun handleError(error: ErrorCode) {
        fatcaAnalyticsTracker.trackIntroSkipped()
        domainErrorTracker.trackReceived(error)
    }

    /**
     * Only the error tracker is told, and it marks the error as shown.
     */
    fun handleDomainError(error: ErrorCode) {
        domainErrorTracker.trackShown(error)
    }
}
