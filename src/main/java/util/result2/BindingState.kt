/*
 * Tracks a binding call from idle through pending to success, cancellation, a client error or a
 * fingerprint token.
 */
package util.result2

sealed class BindingState {
    object Idle : BindingState()
    object Pending : BindingState()
    data class ClientError(val errorCode: String?) : BindingState()
    object Succeeded : BindingState()
    object Cancelled : BindingState()
    data class EnableFingerprint(val token: String) : BindingState()
}
