/*
 * Gets the address change state for a signing process id and turns it into a SigningState. A
 * failure keeps its exception. A success value is cast to ClientAddressServiceResult, and its
 * request state goes through stateOf, so "END" becomes EndState.
 */
package util.signing.usecase

import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.ClientAddressServiceResult
import util.addressrepo.AddressRepository
import util.reload.Result
import util.signing.state.SigningState

class GetChangeAddressStatusUseCase(
    private val addressRepo: AddressRepository
) : SigningStateUseCase() {
    override suspend fun execute(processSigningId: String): Result<SigningState> {
        // The signing process id is sent to the repository as txid.
        val state = addressRepo.getChangeAddressState(txid = processSigningId)
        return when (state) {
            is Result.Failure -> Result.Failure(state.exception)
            is Result.Success -> Result.Success(
                data = stateOf((state.value as ClientAddressServiceResult).addressClientServiceRequest.state)
            )
        }
    }
}
