/*
 * Data the crop screen needs at setup: the starting bitmap and the title string.
 */
package util.crop.state

import android.graphics.Bitmap

data class CropImageUiModel(
    val initBitmap: Bitmap?,
    val titleResId: Int,
)
