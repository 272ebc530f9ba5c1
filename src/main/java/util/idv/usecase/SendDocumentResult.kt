/*
 * Outcome of sending a document: Failure wraps a server exception, Error holds a rejection status
 * code, and Accepted means no rejection reason.
 */
package util.idv.usecase

import com.eldevex.framework.error.exception.ServerDataException
import util.onboarding5.OnboardingIdvStatusCode

sealed class SendDocumentResult {
    data class Failure(
        val exception: ServerDataException,
    ) : SendDocumentResult()

    object Accepted : SendDocumentResult()
    data class Error(
        val statusCode: OnboardingIdvStatusCode,
    ) : SendDocumentResult()
}
