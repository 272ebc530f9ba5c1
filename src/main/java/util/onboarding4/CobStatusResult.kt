/*
 * Possible outcomes of an onboarding status fetch; only RequestErrorReason carries data, an
 * OnboardingStatusCode.
 */
package util.onboarding4

import util.onboarding5.OnboardingStatusCode

sealed class CobStatusResult {
    data class RequestErrorReason(val statusCode: OnboardingStatusCode) : CobStatusResult()
    object Unavailable : CobStatusResult()
    object Succeeded : CobStatusResult()
    object Cancelled : CobStatusResult()
    object Pending : CobStatusResult()
}
