/*
 * Four signing states that the use cases map server state strings onto.
 */
package util.signing.state

sealed class SigningState {
    object SignState : SigningState()

    object ExecuteState : SigningState()

    object EndState : SigningState()

    object CancelState : SigningState()
}
