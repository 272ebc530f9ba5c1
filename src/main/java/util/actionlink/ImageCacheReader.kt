/*
 * Reads a Bitmap from the bitmap cache by key.
 */
package util.actionlink

import android.graphics.Bitmap
import util.webcontentdata.BitmapCache

class ImageCacheReader(
    private val cacheManager: BitmapCache
) {
    fun getBitmap(key: String): Bitmap {
        // Callers must pass a key whose entry is a Bitmap, because a missing or different entry
        // makes the cast throw.
        return cacheManager.get(key) as Bitmap
    }
}
