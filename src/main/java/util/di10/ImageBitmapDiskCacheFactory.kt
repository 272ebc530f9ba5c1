/*
 * Koin factory that builds a FilesDirBitmapCache from the scope's application context, the name
 * "images" and a new BitmapSerializer, typed as StaleAwareCache<Bitmap>.
 */
package util.di10

import android.graphics.Bitmap
import util.cache.BitmapSerializer
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.cache.FilesDirBitmapCache
import util.cache.StaleAwareCache

internal object ImageBitmapDiskCacheFactory : (Scope, DefinitionParameters) -> StaleAwareCache<Bitmap> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): StaleAwareCache<Bitmap> =
    FilesDirBitmapCache(scope.androidContext(), "images", BitmapSerializer())
}
