/*
 * Treats an onboarding request as matching only when its proposal id is non-blank and its data
 * entry flag is explicitly true.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequest

class DefaultOnboardingRequestValidator : OnboardingRequestFilter {
    override fun matches(request: OnboardingRequest): Boolean {
        return !request.proposalId.isNullOrBlank() &&
                request.customerRequest?.customerProcessData?.dataEntryComplete == true
    }
}
