/*
 * In-memory LRU cache of bitmaps keyed by logo info, charging each bitmap four bytes per pixel
 * against the memory budget.
 */
package util.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.calrinor.nl.mobile.payments.core.data.domain.LogoInfoWrapper;

public class DomainBitmapCache extends MemoryCache<LogoInfoWrapper, Bitmap> {

    public DomainBitmapCache(Context context) {
        super(context);
    }

    @Override public int sizeOfValue(Bitmap bitmap) {
        return bitmap.getWidth() * bitmap.getHeight() * 4;
    }
}
