/*
 * Builds the package details state from the onboarding data and campaign given to initialize.
 * loadPackageDetails picks a state by the selected product, stores it and publishes it on
 * viewState. onBrowserOpened publishes the stored state again, and the info and continue actions
 * only send analytics.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagedetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.ProductCampaign
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedProduct
import com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview.BasicPackagePrice
import com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview.IsCustomCampaignEnabled
import com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview.StandardPackageData

internal class PackageDetailsViewModel(
    private val analytics: PackageDetailsAnalytics,
    private val isCustomCampaignEnabled: IsCustomCampaignEnabled,
    private val basicPackagePrice: BasicPackagePrice,
) : COBPackageDetailsViewModel, ViewModel() {

    override val viewState = MutableLiveData<PackageDetailsState>()

    /**
     * Set only by initialize. loadPackageDetails and onContinue throw
     * UninitializedPropertyAccessException if they are called before it.
     */
    private lateinit var onboardingData: OnboardingDataDomain
    private var campaign: ProductCampaign? = null
    /**
     * Holds the last state built by loadPackageDetails and is null until then. So onBrowserOpened
     * before any load sets viewState to null.
     */
    private var detailsState: PackageDetailsState? = null

    override fun initialize(onboardingData: OnboardingDataDomain, campaign: ProductCampaign?) {
        this.onboardingData = onboardingData
        this.campaign = campaign
    }

    override fun loadPackageDetails() {
        // The standard package shows the basic package while no custom campaign runs, as the
        // product selection does, and otherwise the campaign it was chosen with.
        val state = when (onboardingData.selectedProduct) {
            SelectedProduct.STUDENT_PACKAGE -> PackageDetailsState.StudentPackageDetails
            SelectedProduct.MEDICAL_STUDENT_PACKAGE -> PackageDetailsState.MedicalStudentPackageDetails
            SelectedProduct.STANDARD_PACKAGE -> when {
                // The flag is read on every load, so a change takes effect on the next
                // loadPackageDetails.
                !isCustomCampaignEnabled() -> PackageDetailsState.ShowBasicPaymentDetails(
                    StandardPackageData(
                        productOverviewTitle = R.string.customeronboarding_label_productSelection_basicProductHeader,
                        productOverviewSubtitle = R.string.customeronboarding_label_productSelection_basicProductSubHeader,
                        productOverviewFooter = R.string.customeronboarding_label_productSelection_basicProductFooter,
                        productOverviewSubfooter = R.string.customeronboarding_label_productSelection_basicProductSubFooter_variableValue,
                        price = basicPackagePrice.getPrice()
                    ),
                    // The price banner's text has no source in the code, so the banner stays hidden.
                    PackageDetailsState.PriceBannerViewState(bannerText = "", isVisible = false)
                )
                // The campaign is a mutable property, so it cannot be smart-cast and needs !! even
                // after the null check. For example, with a custom campaign enabled,
                // initialize(data, null) gives StandardPaymentDetails.
                campaign != null -> PackageDetailsState.StandardPackageCampaignDetails(campaign!!)
                else -> PackageDetailsState.StandardPaymentDetails
            }
        }
        detailsState = state
        // Setting value directly must happen on the main thread.
        viewState.value = state
    }

    override fun onBrowserOpened() {
        viewState.value = detailsState
    }

    override fun onInfoClicked() {
        // The campaign carries no terms address, so no StartBrowser state is given here.
        analytics.trackTermsClick()
    }

    override fun onContinue() {
        // Tracks the event for the product stored in the onboarding data. Nothing navigates from
        // here.
        analytics.trackContinue(onboardingData.selectedProduct)
    }
}
