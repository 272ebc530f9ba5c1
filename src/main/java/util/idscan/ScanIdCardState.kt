/*
 * Lists the states a scan-ID screen observes: three plain progress steps, two error outcomes that
 * keep the captured image for resending, and a navigation request wrapped in an Event.
 */
package util.idscan

import com.eldevex.framework.error.exception.ServerDataException
import util.on.ErrorCode
import util.event.Event
import util.navigation6.NavigationIntent

sealed class ScanIdCardState {

    object Loading : ScanIdCardState()
    object Proceed : ScanIdCardState()
    object Uploaded : ScanIdCardState()

    data class ErrorState(
        val error: ErrorCode,
        val image: String
    ) : ScanIdCardState()

    data class FailureState(
        val cafException: ServerDataException,
        val image: String
    ) : ScanIdCardState()

    data class Navigate(val to: Event<NavigationIntent<*>>) : ScanIdCardState()
}
