/*
 * Caches bitmaps per content position, sizing each as four bytes per pixel.
 */
package util.drcmanager

import android.content.Context
import android.graphics.Bitmap
import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.data.DigitalRelevanceContent
import util.cache.MemoryCache

class BitmapMemoryCache(context: Context) :
    MemoryCache<DigitalRelevanceContent.Position, Bitmap>(context) {
    override fun sizeOfValue(bitmap: Bitmap?): Int {
        // A 100×50 bitmap counts 20000; null counts 0.
        return bitmap?.let {
            it.width * it.height * 4
        } ?: 0
    }
}
