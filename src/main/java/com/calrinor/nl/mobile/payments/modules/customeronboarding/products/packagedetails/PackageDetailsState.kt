package com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagedetails

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.ProductCampaign
import com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview.StandardPackageData

/**
 * Immutable value with the presentation state of the package details screen.
 */
internal sealed class PackageDetailsState {

    /**
     * State with data necessary for showing standard package details
     */
    data class ShowBasicPaymentDetails(
        val packageDetails: StandardPackageData,
        val priceBanner: PriceBannerViewState
    ) : PackageDetailsState()

    /**
     * State with data necessary for showing campaign details
     */
    data class StandardPackageCampaignDetails(
        val campaign: ProductCampaign,
    ) : PackageDetailsState()

    /**
     * State with data necessary for showing price banner
     */
    data class PriceBannerViewState(
        val bannerText: String,
        val isVisible: Boolean,
    )

    object StudentPackageDetails : PackageDetailsState()

    object MedicalStudentPackageDetails : PackageDetailsState()

    object StandardPaymentDetails : PackageDetailsState()

    /**
     * One-off states with no data of their own. They are compared by identity, so a consumer can
     * match each with `is`.
     */
    object Retry : PackageDetailsState()

    object Cancelled : PackageDetailsState()

    object Dismissed : PackageDetailsState()

    /**
     * Carries the address the screen should open outside the app.
     */
    data class StartBrowser(val url: String) : PackageDetailsState()
}
