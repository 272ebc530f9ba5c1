/*
 * initialize must come before loadPackageDetails, which reads the stored data and publishes a
 * PackageDetailsState on viewState. The remaining calls answer user actions on the screen.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagedetails

import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.ProductCampaign
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain

/**
 * The package details screen's view model, as PackageDetailsViewModel implements it.
 */
internal interface COBPackageDetailsViewModel {
    val viewState: LiveData<PackageDetailsState>

    fun initialize(onboardingData: OnboardingDataDomain, campaign: ProductCampaign?)

    fun loadPackageDetails()

    fun onBrowserOpened()

    fun onInfoClicked()

    fun onContinue()
}
