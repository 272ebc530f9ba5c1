/*
 * Decodes an image stream into a Bitmap. The JPEG 2000 MIME types, matched case-insensitively, go
 * to JP2Decoder after the whole stream is read into memory. Every other type goes to
 * BitmapFactory.
 */
package util.passport

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.welrotec.jp2.JP2Decoder
import java.io.InputStream

object ImageDecoder {
    fun decode(mimeType: String, inputStream: InputStream): Bitmap? {
        return if (mimeType.equals("image/jp2", ignoreCase = true) || mimeType.equals("image/jpeg2000", ignoreCase = true)) decodeJp2(inputStream)
        else BitmapFactory.decodeStream(inputStream)
    }

    fun decodeJp2(inputStream: InputStream): Bitmap? {
        return JP2Decoder(inputStream.readBytes()).decode()
    }
}
