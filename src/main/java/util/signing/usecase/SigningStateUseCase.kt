/*
 * Base class for use cases that look up a signing process by id. Each subclass fetches the server
 * state and uses the shared stateOf to turn it into a SigningState.
 */
package util.signing.usecase

import util.reload.Result
import util.signing.state.SigningState

abstract class SigningStateUseCase {

    /**
     * Matches exactly and is case-sensitive, so "sign" or any string not listed yields
     * CancelState.
     */
    fun stateOf(state: String): SigningState {
        return when (state) {
            "SIGN" -> SigningState.SignState
            "EXECUTE" -> SigningState.ExecuteState
            "END" -> SigningState.EndState
            "CANCEL" -> SigningState.CancelState
            // Unknown states are treated as cancelled
            else -> SigningState.CancelState
        }
    }

    abstract suspend fun execute(processSigningId: String): Result<SigningState>

    companion object
}
