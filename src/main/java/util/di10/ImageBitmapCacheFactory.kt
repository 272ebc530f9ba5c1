/*
 * Koin factory that builds a CacheDirBitmapCache from the scope's application context, the name
 * "images" and a new BitmapSerializer, exposed as StaleAwareCache<Bitmap>.
 */
package util.di10

import android.graphics.Bitmap
import util.cache.BitmapSerializer
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.cache.CacheDirBitmapCache
import util.cache.StaleAwareCache

internal object ImageBitmapCacheFactory : (Scope, DefinitionParameters) -> StaleAwareCache<Bitmap> {
  /**
   * This uses the same "images" name as the FilesDirBitmapCache factory, so the two results differ
   * only in the cache class constructed.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): StaleAwareCache<Bitmap> =
    CacheDirBitmapCache(scope.androidContext(), "images", BitmapSerializer())
}
