/*
 * Puts two bitmap extensions behind an injectable object: loading a uri at full quality through
 * the held content resolver, and scaling a bitmap down.
 */
package util.imageext

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import util.extensions.getScaledDownBitmap
import util.extensions.getBitmapFromUriFullQuality

class ImageExtUseCase(private val contentResolver: ContentResolver) {
    fun loadBitmap(uri: Uri): Bitmap = uri.getBitmapFromUriFullQuality(contentResolver)
    fun processBitmap(bitmap: Bitmap): Bitmap = bitmap.getScaledDownBitmap()
}
