/*
 * Models the outcome of submitting onboarding data as exactly one of three cases: the submitted
 * data, a status code, or a server-data exception.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import util.onboarding5.OnboardingStatusCode

/**
 * Result model for submitting onboarding data.
 */
sealed class OnboardingResult {
    data class Success(
        val onboardingDataDomain: OnboardingDataDomain
    ) : OnboardingResult()
    /**
     * Error carries only a known onboarding status code.
     */
    data class Error(val statusCode: OnboardingStatusCode) : OnboardingResult()
    data class Failure(val cafException: com.eldevex.framework.error.exception.ServerDataException) : OnboardingResult()
}
