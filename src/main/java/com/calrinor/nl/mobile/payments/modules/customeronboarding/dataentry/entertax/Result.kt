/*
 * Outcome states of a request: an error with a status code, a failure with a server exception, or
 * loading.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax

import com.eldevex.framework.error.exception.ServerDataException
import util.onboarding5.OnboardingStatusCode

sealed class Result {
    data class Error(val statusCode: OnboardingStatusCode) : Result()
    data class Failure(val exception: ServerDataException) : Result()

    object Loading : Result()
}
