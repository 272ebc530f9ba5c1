/*
 * Maps a content response to the web content UI model by converting both actions and, when the
 * image is valid, downloading its bitmap into the shared BitmapCache. The model holds the image's
 * src as a cache key, not the bitmap itself, and that key is null when there is no image or the
 * download fails.
 */
package util.webcontentdata

import com.calrinor.nl.mobile.payments.modules.relevantcontent.webcontent.data.result.ContentResponse
import util.converter.Converter
import util.imagedownload.ImageDownloader
import util.imageview.UriImageSpec
import util.webcontent.WebContentUiModel

class ContentResponseTransformer(
    private val actionModelTransformer: ActionResponseTransformer,
    private val cacheManager: BitmapCache,
    private val imageDownloaderDao: ImageDownloader,
) : Converter<ContentResponse, WebContentUiModel> {

    override fun convert(input: ContentResponse): WebContentUiModel =
        WebContentUiModel(
            isLoanBannerShown = input.loanBanner,
            imageCacheKey = input.image.takeIf { it.isValidImage }
                ?.let { imageResponse -> downloadAndCacheImage(imageSrc = imageResponse.src) },
            mainText = input.text,
            subtitle = input.subtitle,
            title = input.title,
            primaryAction = actionModelTransformer.convert(input.cta),
            secondaryAction = actionModelTransformer.convert(input.link),
            paragraphs = input.paragraphs,
        )


    /**
     * Returns imageSrc once the bitmap is downloaded and stored under that key; runCatching turns
     * any throwable from the download or put into null, so the model simply has no image.
     */
    private fun downloadAndCacheImage(imageSrc: String): String? = runCatching {
        UriImageSpec(imageSrc, null)
            .let(imageDownloaderDao::download)
            .also { cacheManager.put(imageSrc, it) }
    }.map { imageSrc }.getOrNull()
}
