/*
 * Checks whether an onboarding requests response carries a business contact nationality; isValid
 * only delegates to the private check.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.submitidentification

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequestsResponse
import util.extensions.isNotNullOrEmpty

class NationalityValidator {

    fun isValid(onboardingRequests: OnboardingRequestsResponse): Boolean {
        return hasNationality(response = onboardingRequests)
    }

    private fun hasNationality(response: OnboardingRequestsResponse): Boolean {
        // The safe-call chain passes null to isNotNullOrEmpty when any level is missing.
        return response.onboardingRequest?.customerRequest?.businessContact?.nationality.isNotNullOrEmpty()
    }
}
