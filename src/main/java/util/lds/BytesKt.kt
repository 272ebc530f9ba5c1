@file:JvmName("BytesKt")

package util.lds

import android.graphics.Bitmap
import org.bouncycastle.util.encoders.Hex
import org.jmrtd.lds.AbstractImageInfo
import util.passport.ImageDecoder
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.InputStream

/** Treats a ByteArray as an InputStream. */
fun ByteArray.toInputStream(): ByteArrayInputStream = ByteArrayInputStream(this)

/** Removes all occurrences of filler from a string and trims the result. */
fun String.removeFillerChars(filler: String = ""): String {
    return replace(filler, "").trim()
}

/** Gets bytes from an InputStream and closes it. */
fun InputStream.allBytes(): ByteArray {
    val byteArrayOutputStream = ByteArrayOutputStream(this.available())
    this.use { inputStream ->
        byteArrayOutputStream.use { outputStream ->
            inputStream.copyTo(outputStream)
        }
    }
    return byteArrayOutputStream.toByteArray()
}

/** Gets ISO-8859-1 encoded bytes from a String. */
fun String.toIso88591Bytes(): ByteArray {
    return this.toByteArray(Charsets.ISO_8859_1)
}

/**
 * Extracts portrait photograph from binary data.
 *
 * @param maxWidth maximum width (in pixels) of image
 * @param quality JPEG quality (range 0-100)
 *
 * @throws IllegalArgumentException if maxWidth <= 0 or quality not in range 0-100
 * @throws IOException if the image data cannot be read
 *
 * @return a byte array representing a JPEG encoded image
 */
fun AbstractImageInfo.toJpegByteArray(maxWidth: Int, quality: Int): ByteArray {
    val inputStream = DataInputStream(imageInputStream)

    val buffer = ByteArray(imageLength)
    inputStream.readFully(buffer, 0, imageLength)
    val blockInputStream = ByteArrayInputStream(buffer, 0, imageLength)

    //Decode the data to a Bitmap
    var bitmap = ImageDecoder.decode(mimeType, blockInputStream)

    //Resize
    if (bitmap != null) {
        val size: Int = bitmap.width.coerceAtMost(bitmap.height)
        if (size > maxWidth) {
            val newScale: Float = maxWidth.toFloat() / size
            bitmap = Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width * newScale).toInt(),
                (bitmap.height * newScale).toInt(),
                false
            )
        }
    }

    //To byte array
    val byteArrayOutputStream = ByteArrayOutputStream()
    bitmap?.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)
    return byteArrayOutputStream.toByteArray()
}

/**
 * Converts Bytes to Hex String
 */
fun ByteArray.toHexString(): String = Hex.toHexString(this)

/**
 * Convert ByteArray to String ISO_8859_1
 */
fun ByteArray.toIso88591String() = String(this, charset = Charsets.ISO_8859_1)
