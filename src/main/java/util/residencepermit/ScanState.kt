/*
 * Lists the states a scan screen observes. Loading covers running work, and Success or Completed
 * mark the end. FailureState keeps the exception and image for a retry, and ErrorState holds a
 * mapped code.
 */
package util.residencepermit

import com.eldevex.framework.error.exception.ServerDataException
import util.event.Event
import util.navigation6.NavigationIntent
import util.on.ErrorCode

sealed class ScanState {

    object Completed : ScanState()

    object Loading : ScanState()

    object Success : ScanState()

    data class FailureState(
        val cafException: ServerDataException,
        val encodedImage: String
    ) : ScanState()

    data class ErrorState(val error: ErrorCode) : ScanState()

    /**
     * Equality and hashCode use only destination, so two instances whose destination is null are
     * equal and hash to 0.
     */
    class NavigateState protected constructor() : ScanState() {
        var destination: Event<NavigationIntent<*>>? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NavigateState) return false

            return destination == other.destination
        }

        override fun hashCode() = destination.hashCode()
        override fun toString() = "Navigate(to=$destination)"
    }
}
