/*
 * In-memory LRU cache of bitmaps keyed by image spec, sized at four bytes per pixel per bitmap.
 */
package util.cache;

import android.content.Context;
import android.graphics.Bitmap;

import util.imageview.ImageSpec;

public class ImageBitmapCache extends MemoryCache<ImageSpec, Bitmap> {

    public ImageBitmapCache(Context context) {
        super(context);
    }

    @Override
    public int sizeOfValue(Bitmap bitmap) {
        return bitmap.getWidth() * bitmap.getHeight() * 4;
    }
}
