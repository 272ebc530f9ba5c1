/*
 * Outcomes of an onboarding process update: completed, a status code that is not completed, or a
 * server failure.
 */
package util.onboarding

import com.eldevex.framework.error.exception.ServerDataException
import util.onboarding5.OnboardingStatusCode

sealed class ProcessUpdateResult {
    data class Error(val statusCode: OnboardingStatusCode) : ProcessUpdateResult()
    data class Failure(val exception: ServerDataException) : ProcessUpdateResult()
    object Completed : ProcessUpdateResult()
}
