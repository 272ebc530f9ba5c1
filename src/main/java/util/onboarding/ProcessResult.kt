/*
 * Sealed outcome of fetching an onboarding request. Success carries the response, Error a
 * non-success status code, and Failure the call's exception.
 */
package util.onboarding

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequestsResponse
import com.eldevex.framework.error.exception.ServerDataException
import util.onboarding5.OnboardingStatusCode

sealed class ProcessResult {
    data class Success(val data: OnboardingRequestsResponse) : ProcessResult()
    data class Error(val statusCode: OnboardingStatusCode) : ProcessResult()
    data class Failure(val exception: ServerDataException) : ProcessResult()
}
