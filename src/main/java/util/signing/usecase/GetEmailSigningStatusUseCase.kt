/*
 * Gets the email change status for a signing process id and maps it to a SigningState. Failures
 * are passed on with their exception.
 */
package util.signing.usecase

import com.calrinor.nl.mobile.payments.modules.personaldetails.email.data.result.EmailClientServiceResponse
import util.email.EmailRepository
import util.reload.Result
import util.signing.state.SigningState

class GetEmailSigningStatusUseCase(
    private val repository: EmailRepository
) : SigningStateUseCase() {
    override suspend fun execute(processSigningId: String): Result<SigningState> {
        val result = repository.getEmailChangeStatus(processSigningId)

        // On success the value is cast to EmailClientServiceRequestOut, so a value of any other
        // type throws ClassCastException. Its state string goes through stateOf.
        return when (result) {
            is Result.Failure -> Result.Failure(result.exception)
            is Result.Success -> Result.Success(
                stateOf(
                    (result.value as EmailClientServiceResponse.EmailClientServiceRequestOut).state
                )
            )
        }
    }
}
