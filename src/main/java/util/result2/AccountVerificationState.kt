/*
 * Verification request states: idle, loading, or failed with the server exception.
 */
package util.result2

import com.eldevex.framework.error.exception.ServerDataException

sealed class AccountVerificationState {
    object Idle : AccountVerificationState()
    object Loading : AccountVerificationState()
    data class Failure(val exception: ServerDataException) : AccountVerificationState()
}
