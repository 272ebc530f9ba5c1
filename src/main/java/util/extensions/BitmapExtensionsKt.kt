/*
 * Loads a full-size bitmap from a content Uri and uprights it according to its EXIF orientation
 * tag; a separate helper scales bitmaps down. rotate recycles its receiver, so after a rotation
 * only the returned bitmap may be used.
 */
package util.extensions

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore
import java.io.IOException
import java.io.InputStream
import util.device5.BitmapUtils

@Throws(OutOfMemoryError::class, IOException::class)
fun Uri.getBitmapFromUriFullQuality(contentResolver: ContentResolver): Bitmap {
    val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, this)
    // A second stream is opened only to read the EXIF data, and use closes it. If the stream is
    // null, the bitmap is returned unrotated.
    val stream = contentResolver.openInputStream(this)

    return stream.use { bitmap.rotateIfRequired(it) }
}

fun Bitmap.getScaledDownBitmap(): Bitmap =
    BitmapUtils.scaleToCover(
        this,
        240,
        240
    )

@Throws(IOException::class)
fun Bitmap.rotateIfRequired(stream: InputStream?): Bitmap {
    if (stream == null) return this

    val exif = ExifInterface(stream)
    val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

    // Only the 90, 180 and 270 degree tags rotate the image; normal, mirrored, transposed and
    // missing tags return the receiver unchanged.
    return when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> rotate(90)
        ExifInterface.ORIENTATION_ROTATE_180 -> rotate(180)
        ExifInterface.ORIENTATION_ROTATE_270 -> rotate(270)
        else -> this
    }
}

fun Bitmap.rotate(degrees: Int): Bitmap {
    val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
    val rotatedBitmap = Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
    // The source bitmap is recycled here, so callers must not touch the original after this call.
    recycle()
    return rotatedBitmap
}
