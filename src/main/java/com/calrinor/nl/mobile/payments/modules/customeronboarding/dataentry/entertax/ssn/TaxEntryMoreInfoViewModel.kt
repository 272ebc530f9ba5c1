/*
 * Reports the more-info screen as shown by sending the confirm tracker's confirmation event.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.ssn

import androidx.lifecycle.ViewModel
import util.confirmtracking.ConfirmTracker

class TaxEntryMoreInfoViewModel(
    private val analyticsTracker: ConfirmTracker
) : ViewModel() {

    fun trackMoreInfoShown() {
        analyticsTracker.trackConfirmation()
    }
}
