/*
 * Lists the destinations that the verify-identification router can dispatch. Every case carries
 * the OnboardingDataDomain forward, and only Edit also carries the OnboardingData request.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.verifyIdentification

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingData

internal sealed class VerifyIdentificationRoute {
    data class Continue(val data: OnboardingDataDomain) : VerifyIdentificationRoute()
    data class Cancel(val data: OnboardingDataDomain) : VerifyIdentificationRoute()
    data class Edit(val data: OnboardingDataDomain, val request: OnboardingData) : VerifyIdentificationRoute()
}
