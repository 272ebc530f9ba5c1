/*
 * Lists the outcomes a push flow can report. BcMismatch pairs the notification's value with the
 * device's list, and CaughtException wraps a server exception.
 */
package util.analytics4

import com.eldevex.framework.error.exception.ServerDataException

sealed class Reason2 {
    data class BcMismatch(val remoteBc: String, val localBcList: List<String>) : Reason2()
    data class CaughtException(val exception: ServerDataException) : Reason2()
    object Generic : Reason2()
    object Dismissed : Reason2()
    object Cancelled : Reason2()
    object Rejected : Reason2()
}
