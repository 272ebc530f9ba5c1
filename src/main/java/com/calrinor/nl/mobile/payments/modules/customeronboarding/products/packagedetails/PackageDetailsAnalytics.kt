/*
 * Maps package details actions to analytics screen actions: one continue event for each selected
 * product, and one campaign terms event.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagedetails

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedProduct
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ConversationEvents.CuoaEvents

class PackageDetailsAnalytics(private val analytics: Analytics) {

    fun trackContinue(product: SelectedProduct) {
        // The when is an argument expression, so it must cover every SelectedProduct. A new
        // product needs its own event here, or this stops compiling.
        analytics.trackScreenAction(
            when (product) {
                SelectedProduct.STANDARD_PACKAGE -> CuoaEvents.CuoaProductDetailsStandardContinueClick()
                SelectedProduct.STUDENT_PACKAGE -> CuoaEvents.CuoaProductDetailsStudentContinueClick()
                SelectedProduct.MEDICAL_STUDENT_PACKAGE -> CuoaEvents.CuoaProductDetailsMedicalStudentContinueClick()
            }
        )
    }

    fun trackTermsClick() {
        analytics.trackScreenAction(CuoaEvents.CuoaProductCampaignTermsClick())
    }
}
