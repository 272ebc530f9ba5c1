/*
 * States the crop view model publishes: idle, initialized with a UI model, or holding the cropped
 * result.
 */
package util.crop.state

import android.graphics.Bitmap

sealed class CropState {
    object IdleState : CropState()
    data class InitializeState(val uiModel: CropImageUiModel) : CropState()
    data class PostCropState(val processedBitmap: Bitmap) : CropState()
}
