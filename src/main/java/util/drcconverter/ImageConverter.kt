package util.drcconverter

import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.data.DigitalRelevanceContent
import util.drcmanager.BitmapMemoryCache
import util.imagedownload.ImageDownloader
import util.imageview.UriImageSpec

internal class ImageConverter(
    private val imageDownloader: ImageDownloader,
    private val bitmapCache: BitmapMemoryCache
) {
    /**
     * Downloads the image and caches it under its position; null when nothing was downloaded.
     */
    fun convert(src: String, position: DigitalRelevanceContent.Position): DigitalRelevanceContent.Image? =
        imageDownloader.download(UriImageSpec(src))?.let { bitmap ->
            bitmapCache.put(position, bitmap)
            DigitalRelevanceContent.Image.Cache(position)
        }
}
