/*
 * Keeps the onboarding data for gift selection and reports it to analytics: updateData stores the
 * data and tracks a selection, and trackSelection later reuses that stored data to track a
 * dismissal.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.selectgift

import androidx.lifecycle.ViewModel

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain

class GiftSelectionViewModel(
    private val analyticsTracker: GiftAnalyticsTracker
) : ViewModel() {

    private lateinit var data: OnboardingDataDomain

    fun updateData(data: OnboardingDataDomain) {
        this.data = data
        analyticsTracker.trackGiftSelection(
            clientType = data.clientType,
            selectedIdDocument = data.selectedIdDocument
        )
    }

    /**
     * Call updateData first, since reading the lateinit data before it is set throws.
     */
    fun trackSelection() {
        analyticsTracker.trackGiftDismissal(
            clientType = data.clientType,
            selectedIdDocument = data.selectedIdDocument
        )
    }
}
