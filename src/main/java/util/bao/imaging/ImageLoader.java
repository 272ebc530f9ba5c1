/*
 * Loads files from the app's assets either as raw bytes or as a decoded Bitmap, returning null
 * when the asset cannot be opened or read, and closes the streams in finally blocks.
 */
package util.bao.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoader {
    private static final String TAG = "com.lanlazo.imaging.ImageLoader";

    public static byte[] readAssetBytes(Context context, String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            // Reading in chunks until read returns -1 copies the whole asset whatever its size,
            // while the output grows as needed.
            byte[] b = new byte[16 * 1024];  // 16 KB read buffer
            int readCount;
            while ((readCount = in.read(b, 0, b.length)) != -1) {
                out.write(b, 0, readCount);
            }
            // The array is a copy, so closing the output stream in finally leaves the returned
            // bytes intact.
            return out.toByteArray();
        } catch (IOException ex) {
            Log.e(TAG, ex.getMessage());
            return null;
        } finally {
            try {
                out.close();
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    public static Bitmap loadBitmapAsset(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            // decodeStream also returns null, without an exception, when the data is not an image
            // it can decode.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
