/*
 * Processing outcomes: start, data with an optional bitmap, error or cancel.
 */
package util.process

import android.graphics.Bitmap

sealed class ProcessEvent {
    data class ProcessData(val bitmap: Bitmap?) : ProcessEvent()
    object ProcessError : ProcessEvent()
    object ProcessCancel : ProcessEvent()
    object ProcessStart : ProcessEvent()
}
