/*
 * Packs ProductSelectionData into a Bundle under fixed string keys, for the router to hand to the
 * package details activity.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview

import android.os.Bundle
import util.navigation6.BundleFactory

class ProductSelectionDataMapper : BundleFactory<ProductSelectionData> {
    override fun createBundle(data: ProductSelectionData): Bundle {
        val bundle = Bundle()
        bundle.putInt("FEEDBACK_QUESTION", data.feedbackQuestion)
        bundle.putParcelable("ONBOARDING_DATA_DOMAIN", data.onboardingDataDomain)
        // A null campaign is stored as a null value under its key.
        bundle.putParcelable("CAMPAIGN_DATA", data.campaign)
        return bundle
    }
}
