/*
 * Navigation targets for CropImageRouter; a crop route without a uri crops the last camera output.
 */
package util.imagecrop

import android.net.Uri
import com.calrinor.nl.mobile.payments.modules.imagecrop.data.ImageSource

sealed class CropRoute {
    object CameraRoute : CropRoute()
    object GalleryRoute : CropRoute()
    data class ImageCropRoute(
        val imageSource: ImageSource,
        val uri: Uri? = null
    ) : CropRoute()
}
