package util.webcontentdata

import android.content.Context
import android.graphics.Bitmap
import util.cache.MemoryCache

class BitmapCache(context: Context) : MemoryCache<String, Bitmap>(context) {
    // Size in bytes, counting four bytes per pixel.
    override fun sizeOfValue(value: Bitmap?): Int {
        return if (value != null) 4 * value.width * value.height else 0
    }
}
