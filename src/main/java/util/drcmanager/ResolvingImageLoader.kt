/*
 * Wraps another image downloader so relative image URIs are resolved against a base URL before the
 * download is delegated; absolute http or https URIs pass through unchanged.
 */
package util.drcmanager

import android.graphics.Bitmap
import util.imagedownload.ImageDownloader
import util.imageview.ImageSpec
import util.imageview.UriImageSpec
import java.net.URI

internal class ResolvingImageLoader(
    private val baseUrl: String,
    private val delegate: ImageDownloader
) : ImageDownloader {
    override fun download(imageSpec: ImageSpec?): Bitmap? {
        // A null spec throws IllegalArgumentException rather than returning null.
        val requiredImageSpec = requireNotNull(imageSpec)
        val resolvedImageSpec = if (requiredImageSpec.isAbsoluteUrl()) requiredImageSpec
        else requiredImageSpec.resolveAgainstBase(baseUrl)
        return delegate.download(resolvedImageSpec)
    }

    private fun ImageSpec.isAbsoluteUrl() = uri.scheme in listOf("http", "https")

    private fun ImageSpec.resolveAgainstBase(baseUrl: String) =
        UriImageSpec(URI.create(baseUrl).resolve(uri).toString())
}
