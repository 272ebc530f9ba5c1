/*
 * States the scan view model posts to observers, covering loading, completion, failure, error and
 * navigation.
 */
package util.scanlicense

import com.eldevex.framework.error.exception.ServerDataException
import util.on.ErrorCode
import util.event.Event
import util.navigation6.NavigationIntent

sealed class UiState {
    object Loading : UiState()
    /**
     * Keeps the encoded image so that onResultReceived can resend it.
     */
    data class FailureState internal constructor(val cafException: ServerDataException, val encodedImage: String) : UiState()
    data class ErrorState internal constructor(val error: ErrorCode) : UiState()
    object Completed : UiState()
    object Scanned : UiState()
    data class Navigate protected constructor(var to: Event<NavigationIntent<*>>) :
        UiState()
}
