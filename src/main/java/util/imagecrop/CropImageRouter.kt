/*
 * Turns crop navigation requests into an intent plus request code and publishes each one through
 * routes for an observer to launch. A camera route stores the photo's output uri, so a later crop
 * route without a uri crops that photo.
 */
package util.imagecrop

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.imagecrop.data.ImageData
import com.calrinor.nl.mobile.payments.modules.imagecrop.data.ImageSource
import com.calrinor.nl.mobile.payments.modules.imagecrop.ui.CropImageActivity
import util.camera.CameraIntentProvider
import util.extensions.exhaustive
import util.livedata.SingleEvent

class CropImageRouter(
    private val context: Context,
    private val intentProvider: CameraIntentProvider
) {

    companion object {
        /**
         * Request codes tell the caller which result came back: camera, gallery or crop.
         */
        const val REQUEST_CODE_CAMERA = 90
        const val REQUEST_CODE_GALLERY = 91
        const val REQUEST_CODE_CROP_IMAGE = 92
    }

    // Uri the camera writes the captured image to, used when no uri is given for cropping
    private var outputUri: Uri? = null

    /**
     * navigate writes each new route here.
     */
    private val routeEvents = SingleEvent<RouteInfo>()

    val routes: LiveData<RouteInfo> get() = routeEvents

    fun navigate(route: CropRoute) {
        routeEvents.value = when (route) {
            is CropRoute.CameraRoute -> createCameraRoute()
            is CropRoute.GalleryRoute -> createGalleryRoute()
            is CropRoute.ImageCropRoute -> createCropRoute(route.imageSource, route.uri)
        }.exhaustive
    }

    private fun createGalleryRoute(): RouteInfo {
        return RouteInfo(intentProvider.createPickImageIntent(), REQUEST_CODE_GALLERY)
    }

    private fun createCameraRoute(): RouteInfo {
        val intent = intentProvider.createCameraIntent()
        // Reads back the uri placed under EXTRA_OUTPUT so a crop route without its own uri can use
        // it.
        outputUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)
        return RouteInfo(intent, REQUEST_CODE_CAMERA)
    }

    /**
     * A given uri wins; otherwise the last camera output is used, which is still null if no camera
     * route has run.
     */
    private fun createCropRoute(source: ImageSource, uri: Uri?): RouteInfo {
        return if (uri != null) {
            RouteInfo(
                CropImageActivity.getStartIntent(context, ImageData(source, uri)),
                REQUEST_CODE_CROP_IMAGE
            )
        } else {
            RouteInfo(
                CropImageActivity.getStartIntent(context, ImageData(source, outputUri)),
                REQUEST_CODE_CROP_IMAGE
            )
        }
    }
}
