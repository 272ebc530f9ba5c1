package util.di10

import util.bundle2.BundleFetcher
import util.proactive.ProactiveBundlePaths
import org.koin.android.ext.koin.androidContext

object ProactiveChatFileBundleFetcherFactory {

    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): BundleFetcher {
        // Each call returns a new ProactiveBundlePaths, typed as BundleFetcher.
        return ProactiveBundlePaths(scope.androidContext())
    }
}
