/*
 * Returns a new FunctionalitiesAssetLoader built from the scope's Android context and typed as
 * BundleFetcher. The params argument is not read.
 */
package util.di10

import util.bundle2.BundleFetcher
import util.functionalities.FunctionalitiesAssetLoader
import org.koin.android.ext.koin.androidContext

object FunctionalitiesFileBundleFetcherFactory {

    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): BundleFetcher {
        return FunctionalitiesAssetLoader(scope.androidContext())
    }
}
