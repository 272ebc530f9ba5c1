/*
 * Builds intents to pick an image from the gallery or capture one with a camera app.
 */
package util.camera

import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import java.io.File
import util.extensions.getGalleryIntent

class CameraIntentProvider(
    private val fragmentActivity: FragmentActivity
) {

    fun createPickImageIntent(): Intent = fragmentActivity.getGalleryIntent()

    /**
     * Each call creates a new temp .png in the external cache dir and passes its FileProvider uri
     * as EXTRA_OUTPUT for the camera app to write into.
     */
    fun createCameraIntent(): Intent {
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(
                    fragmentActivity,
                    "com.calrinor.nl.mobile.payments.provider",
                    File.createTempFile("app_pick_camera_temp_", ".png",
                        fragmentActivity.externalCacheDir)
                )
            )
        }
    }
}
