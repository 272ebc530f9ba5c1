package util.di10

import util.bundle2.BundleFetcher
import util.errormessages.ErrorMessagesAssetLoader
import org.koin.android.ext.koin.androidContext

object MessagesFileBundleFetcherFactory {

    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): BundleFetcher {
        // Each call returns a new ErrorMessagesAssetLoader, typed as BundleFetcher.
        return ErrorMessagesAssetLoader(scope.androidContext())
    }
}
