/*
 * Gets the saved phone number state for a signing process id and maps it to a SigningState.
 * Failures are passed on with their exception.
 */
package util.signing.usecase

import util.phone.repository.SigningResultRepository
import util.reload.Result
import util.reload.map
import util.signing.state.SigningState

class GetChangePhoneNumberStatusUseCase(
    private val repository: SigningResultRepository
) : SigningStateUseCase() {
    override suspend fun execute(processSigningId: String): Result<SigningState> {
        val result = repository.getSavePhoneNumbersState(requestId = processSigningId)
        // Only the request state is kept. Its name then goes to stateOf, so a state named EXECUTE
        // gives ExecuteState.
        val processState = result.map { it.phoneClientServiceRequest.state }
        return when (processState) {
            is Result.Failure -> Result.Failure(processState.exception)
            is Result.Success -> Result.Success(
                stateOf(state = processState.value.name)
            )
        }
    }
}
