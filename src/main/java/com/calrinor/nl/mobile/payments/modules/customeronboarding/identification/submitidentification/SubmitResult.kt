/*
 * Models the three outcomes of submitting identification: a response, a server-reported onboarding
 * status code, or a ServerDataException; being internal, it stays within this module.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.submitidentification

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequestsResponse
import com.eldevex.framework.error.exception.ServerDataException
import util.onboarding5.OnboardingStatusCode

internal sealed class SubmitResult {
    data class Success(val data: OnboardingRequestsResponse) : SubmitResult()
    data class Error(val statusCode: OnboardingStatusCode) : SubmitResult()
    data class Failure(val exception: ServerDataException) : SubmitResult()
}
