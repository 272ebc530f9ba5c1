/*
 * Forwards summary screen actions to AnalyticsTracker and reports the screen shown once, at
 * creation, so views rebuilt against the same instance don't repeat it.
 */
package util.summary

import androidx.lifecycle.ViewModel
import util.analytics2.AnalyticsTracker

class SummaryViewModel(private val analytics: AnalyticsTracker) : ViewModel() {
    init {
        analytics.trackSummaryShown()
    }

    fun onEditPersonalDetails() {
        analytics.trackEditPersonalDetails()
    }

    fun onEditContactDetails() {
        analytics.trackEditContactDetails()
    }

    fun onEditTaxDetails() {
        analytics.trackEditTaxDetails()
    }
}
