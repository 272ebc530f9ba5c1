/*
 * Turns crop events into CropState values published through LiveData. It loads the source image
 * when the view is created and scales down the cropped result. Each event produces exactly one
 * state write, and missing input at any step falls back to IdleState instead of failing.
 */
package util.crop.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.imagecrop.data.ImageData
import com.calrinor.nl.mobile.payments.modules.imagecrop.data.ImageSource
import util.crop.api.CropViewModel
import util.crop.state.CropEvent
import util.crop.state.CropImageUiModel
import util.crop.state.CropState
import util.crop.state.CropState.IdleState
import util.crop.state.CropState.InitializeState
import util.crop.state.CropState.PostCropState
import util.imageext.ImageExtUseCase

class CropViewModelImpl(private val imageExtUseCase: ImageExtUseCase) : CropViewModel, ViewModel() {

    companion object {
        /**
         * Bundle key under which the caller must place the ImageData so that buildInitState can
         * find it.
         */
        private const val PARAM_EXTRA_IMAGE_DATA = "PARAM_EXTRA_IMAGE_DATA"
    }

    private val _state = MutableLiveData<CropState>()
    override val state: LiveData<CropState>
        get() = _state

    /**
     * Picks the screen title from where the image came from; this when has no else branch, so it
     * must cover every ImageSource value.
     */
    private fun ImageSource.toTitleResId(): Int =
        when (this) {
            ImageSource.CAMERA -> R.string.image_crop_cameraTitle
            ImageSource.GALLERY -> R.string.image_crop_galleryTitle
        }

    override fun handleEvent(event: CropEvent) {
        val newState = when (event) {
            is CropEvent.ViewEvent.OnViewCreated -> buildInitState(event)
            is CropEvent.UserAction.OnCropClick -> buildPostCropState(event)
            is CropEvent.UserAction.OnCancelClick -> IdleState
        }
        // Setting value must happen on the main thread, and the state is published even when it
        // equals the previous one.
        _state.value = newState
    }

    private fun buildInitState(event: CropEvent.ViewEvent.OnViewCreated): CropState {
        // A null bundle, a missing ImageData entry or a null uri each end in IdleState, so no
        // image is offered for cropping.
        val args = event.args ?: return IdleState
        val imageData = args.getParcelable<ImageData>(PARAM_EXTRA_IMAGE_DATA)
            ?: return IdleState
        val uri = imageData.uri ?: return IdleState
        return InitializeState(
            uiModel = CropImageUiModel(
                initBitmap = imageExtUseCase.loadBitmap(uri),
                titleResId = imageData.source.toTitleResId()
            )
        )
    }

    private fun buildPostCropState(event: CropEvent.UserAction.OnCropClick): CropState {
        // A null cropped bitmap resets the screen to IdleState instead of publishing a result.
        val bitmap = event.croppedBitmap ?: return IdleState
        val processed = imageExtUseCase.processBitmap(bitmap)
        return PostCropState(processedBitmap = processed)
    }
}
