/*
 * Events of a picture flow: capture, select, cancel, an updated bitmap that may be null, or a
 * delete confirm dialog.
 */
package util.process

import android.graphics.Bitmap
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder

sealed class PictureEvent {
    object PictureCapture : PictureEvent()
    object PictureSelect : PictureEvent()
    object PictureCancel : PictureEvent()
    data class PictureUpdated(val bitmap: Bitmap?) : PictureEvent()
    data class DeleteDialogConfirm(val message: MessageBoxBuilder) : PictureEvent()
}
