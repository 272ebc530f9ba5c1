/*
 * Finishes the hosting activity for each crop route. Cancel simply finishes it, while a result
 * route first sets RESULT_OK with the processed bitmap under a fixed extra key.
 */
package com.calrinor.nl.mobile.payments.modules.imagecrop.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap

class CropImageRouter(private val from: Activity) {
    fun navigate(route: CropImageRoute) {
        when (route) {
            is CropImageRoute.CancelRoute -> from.finish();
            is CropImageRoute.BackWithResult -> finishWithBitmap(route.processedBitmap)
        }
    }

    private fun finishWithBitmap(bitmap: Bitmap) {
        val resultIntent = Intent()
        // The bitmap itself travels in the result intent, so its size counts against Android's
        // binder transaction limit.
        resultIntent.putExtra(EXTRA_BITMAP, bitmap)
        from.setResult(Activity.RESULT_OK, resultIntent)
        from.finish()
    }

    sealed class CropImageRoute{
        object CancelRoute : CropImageRoute()
        data class BackWithResult(val processedBitmap: Bitmap): CropImageRoute()
    }

    companion object {
        private const val EXTRA_BITMAP = "RESULT_BITMAP"
    }
}
