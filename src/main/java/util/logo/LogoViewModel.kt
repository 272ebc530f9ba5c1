/*
 * Drives a logo picture flow by turning incoming process events into picture events published
 * through one LiveData that the screen observes. Start and cancel events set a picture state
 * directly, an error event posts a yes/no delete confirmation dialog, and a data event uploads the
 * bitmap. The upload goes through the logo manager only when a profile key was given, and the
 * handler's result or error callback then sets the next state; without a key the bitmap is
 * reported as updated at once. State starts as PictureCapture from the init block.
 */
package util.logo

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.LogoInformation
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder
import com.eldevex.framework.error.exception.ServerDataException
import util.extensions.exhaustive
import util.handler.StandardResultHandler
import util.manager.LogoManager
import util.process.PictureEvent
import util.process.ProcessEvent

/**
 * Allows upload of a logo picture.
 */
class LogoViewModel(
    private val logoManager: LogoManager,
    private val profile: LogoKey?
) : ViewModel() {

    /**
     * Only this class writes it; observers get the read-only state view below.
     */
    private val stateData = MutableLiveData<PictureEvent>()
    val state: LiveData<PictureEvent> get() = stateData

    private fun onBitmapSelected(bitmap: Bitmap?) {
        uploadLogo(bitmap)
    }
    fun onProcessEvent(action: ProcessEvent) {
        when (action) {
            is ProcessEvent.ProcessStart -> {
                stateData.setValue(PictureEvent.PictureSelect)
            }
            is ProcessEvent.ProcessCancel -> {
                stateData.setValue(PictureEvent.PictureCapture)
            }
            is ProcessEvent.ProcessData -> {
                onBitmapSelected(action.bitmap)
            }
            is ProcessEvent.ProcessError -> showDeleteConfirmation()
        }.exhaustive
    }

    private fun showDeleteConfirmation() {
        stateData.setValue(
            PictureEvent.DeleteDialogConfirm(
                MessageBoxBuilder()
                    .setButtons(DialogButtonType.YES_NO)
                    .setTitle(R.string.core_dialog_titleWarning)
                    .setCancelable(true)
                    .setMessage(R.string.core_label_deletePhotoConfirm)
            )
        )
    }

    /**
     * A null bitmap is passed on unchanged to both the manager call and PictureUpdated.
     */
    private fun uploadLogo(bitmap: Bitmap?) {
        if (profile != null) {
            logoManager.updateLogo(profile, bitmap, false,
                object : StandardResultHandler<LogoInformation> {
                    override fun onResult(logoInformation: LogoInformation) {
                        stateData.setValue(PictureEvent.PictureUpdated(bitmap))
                    }

                    override fun onError(serverException: ServerDataException) = stateData.setValue(PictureEvent.PictureCapture)
                })
        } else {
            stateData.setValue(PictureEvent.PictureUpdated(bitmap))
        }
    }

    /**
     * Runs after the property initializers above, so stateData already exists when this first
     * value is set.
     */
    init {
        stateData.setValue(PictureEvent.PictureCapture)
    }

    companion object
}
