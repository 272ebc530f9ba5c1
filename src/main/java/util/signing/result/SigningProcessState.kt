/*
 * Signing process states fall into two sealed branches, active and finished, so a when expression
 * can match a whole branch at once.
 */
package util.signing.result

sealed class SigningProcessState {

    sealed class ActiveState : SigningProcessState() {
        object PendingState : ActiveState()
        object ProcessingState : ActiveState()
        object CompletedState : ActiveState()
        object BackState : ActiveState()
    }

    sealed class FinishedState : SigningProcessState() {
        object DoneState : FinishedState()
    }
}
