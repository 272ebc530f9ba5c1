/*
 * States for loading a signing result: loading, a result that carries its content, or an error
 * that wraps a server data exception.
 */
package util.signing.result

sealed class SigningResultState {

    object LoadingState : SigningResultState()

    data class SigningResult(
        val signingResultContent: SigningResultInfo.SigningResultContent
    ) : SigningResultState()

    data class SigningStateError(
        val cafException: com.eldevex.framework.error.exception.ServerDataException
    ) : SigningResultState()
}
