/*
 * Koin factory for a layered image loader: the downloader registered as image_image_downloader
 * goes into a ThreadedImageLoader, and a RequestCoalescer wraps that and is returned.
 */
package util.di10

import android.os.Handler
import util.imagedownload.ImageDownloader
import util.imageloader.ImageLoader
import util.imageloader.RequestCoalescer
import util.imageloader.ThreadedImageLoader
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ImageDownloaderFactory : (Scope, DefinitionParameters) -> ImageLoader {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): ImageLoader {
    val imageDownloader = scope.get(qualifier = named("image_image_downloader")) as ImageDownloader
    // The no-argument Handler() binds to the Looper of the thread running this factory and throws
    // if that thread has none.
    val threadedImageLoader = ThreadedImageLoader(imageDownloader, Handler())
    return RequestCoalescer(threadedImageLoader)
  }
}
