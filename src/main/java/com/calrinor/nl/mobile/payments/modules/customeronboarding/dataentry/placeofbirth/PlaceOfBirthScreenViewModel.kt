/*
 * Reports place-of-birth analytics: screen shown once on creation, and a continue click via
 * onContinue.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.placeofbirth

import androidx.lifecycle.ViewModel

class PlaceOfBirthScreenViewModel(private val tracker: PlaceOfBirthAnalyticsTracker) : ViewModel() {

    init {
        // Placed in init, so a configuration change that keeps the view model does not report the
        // screen again.
        tracker.trackScreenShown()
    }

    fun onContinue() {
        tracker.trackContinueClick()
    }
}
