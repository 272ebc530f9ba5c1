/*
 * Koin factory that builds a DomainBitmapCache from the scope's application context, creating a
 * new instance on every invocation.
 */
package util.di10

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.cache.DomainBitmapCache

internal object CacheStoreFactory : (Scope, DefinitionParameters) -> DomainBitmapCache {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DomainBitmapCache =
        DomainBitmapCache(scope.androidContext())
}
