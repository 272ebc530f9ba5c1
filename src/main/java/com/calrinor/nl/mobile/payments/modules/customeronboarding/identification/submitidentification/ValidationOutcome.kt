/*
 * Either proceed with the onboarding data or abort with an ErrorCode; being sealed, a when over
 * both cases is exhaustive.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.submitidentification

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import util.on.ErrorCode

sealed class ValidationOutcome {
    data class Proceed(val onboardingData: OnboardingDataDomain) : ValidationOutcome()
    data class Abort(val error: ErrorCode) : ValidationOutcome()
}
