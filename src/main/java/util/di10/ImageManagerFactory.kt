/*
 * Koin factory that wraps the ImageLoader registered as http_image_manager in a CachingImageLoader
 * backed by an ImageBitmapCache.
 */
package util.di10

import util.imageloader.CachingImageLoader
import util.imageloader.ImageLoader
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import util.cache.ImageBitmapCache

internal object ImageManagerFactory : (Scope, DefinitionParameters) -> ImageLoader {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): ImageLoader {
    val imageManager = scope.get(qualifier = named("http_image_manager")) as ImageLoader
    // The cache is constructed here rather than resolved from Koin, so each invocation gets its
    // own ImageBitmapCache.
    val cache = ImageBitmapCache(scope.androidContext())
    return CachingImageLoader(imageManager, cache)
  }
}
