/*
 * Maps a successful document extraction to a send result by looking at its acceptance reasons.
 */
package util.idv.usecase

import com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.result.DocumentExtractionResult
import util.onboarding5.OnboardingIdvStatusCode
import util.reload.Result

fun toResult(result: Result.Success<DocumentExtractionResult>): SendDocumentResult {
    return mapAcceptance(result)
}

// The first rejection reason, if any, becomes the error status; otherwise the document is accepted.
private fun mapAcceptance(result: Result.Success<DocumentExtractionResult>): SendDocumentResult {
    // A null acceptance or null reasons list skips let, and the elvis returns Accepted. Reasons
    // with codes A then B give Error with A's code, and B is dropped.
    return result.value.acceptance?.reasons?.let {
        if (it.isNotEmpty()) {
            SendDocumentResult.Error(
                statusCode = OnboardingIdvStatusCode(it.first().code),
            )
        } else {
            SendDocumentResult.Accepted
        }
    } ?: SendDocumentResult.Accepted
}
