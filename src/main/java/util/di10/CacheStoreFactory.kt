package util.di10

import util.koin.androidContext
import util.parameter.DefinitionParameters
import util.scope.Scope
import util.cache.DomainBitmapCache

internal object CacheStoreFactory : (Scope, DefinitionParameters) -> DomainBitmapCache {
    /**
     * Each call builds a fresh DomainBitmapCache, so any sharing depends on how this factory is
     * registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DomainBitmapCache =
        DomainBitmapCache(scope.androidContext())
}
