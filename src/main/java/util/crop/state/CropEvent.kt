/*
 * Inputs to the crop view model, split into view lifecycle events and user actions; handleEvent
 * maps each one to a state.
 */
package util.crop.state

import android.graphics.Bitmap
import android.os.Bundle

sealed class CropEvent {
    sealed class ViewEvent : CropEvent() {
        data class OnViewCreated(val args: Bundle?) : ViewEvent()
    }

    sealed class UserAction : CropEvent() {
        data class OnCropClick(val croppedBitmap: Bitmap?) : UserAction()

        object OnCancelClick : UserAction()
    }
}
