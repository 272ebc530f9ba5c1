/*
 * Adapts the untyped Serializer contract to bitmaps: write compresses a bitmap as PNG onto the
 * stream, and read decodes the stream's image back into a bitmap.
 */
package util.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import util.serializer.Serializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapSerializer implements Serializer {
    @Override
    public void write(OutputStream outputStream, Object object) throws IOException {
        writeBitmap(outputStream, (Bitmap) object);
    }

    @Override
    public Object read(InputStream inputStream) throws IOException {
        return readBitmap(inputStream);
    }

    public void writeBitmap(OutputStream outputStream, Bitmap record) throws IOException {
        if (record != null) {
            // PNG is lossless, so the quality argument 0 does not lower fidelity; a null bitmap
            // writes nothing.
            record.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
        }
    }

    public Bitmap readBitmap(InputStream inputStream) throws IOException {
        return BitmapFactory.decodeStream(inputStream);
    }
}
