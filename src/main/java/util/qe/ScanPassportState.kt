/*
 * Lists the states the passport scan screen can show. ErrorState and FailureState carry the
 * encoded image so that the upload can be sent again.
 */
package util.qe

import com.eldevex.framework.error.exception.ServerDataException
import util.event.Event
import util.navigation6.NavigationIntent
import util.on.ErrorCode

sealed class ScanPassportState {
    data class ErrorState(
        val error: ErrorCode,
        val encodedImage: String
    ) : ScanPassportState()

    data class FailureState(
        val cafException: ServerDataException,
        val encodedImage: String
    ) : ScanPassportState()

    /**
     * Posted when the scan processor returns Idle.
     */
    object ShowRetry : ScanPassportState()
    object Loading : ScanPassportState()
    data class Navigate(val to: Event<NavigationIntent<*>>) : ScanPassportState()
    object Success : ScanPassportState()
}
