package util.di10

import util.bundle2.BundleFetcherDao
import util.errormessages.ErrorMessagesAssetLoader
import org.koin.android.ext.koin.androidContext

object MessagesFileBundleFetcherFactory {

    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): BundleFetcherDao {
        // Each call returns a new ErrorMessagesAssetLoader, typed as BundleFetcherDao.
        return ErrorMessagesAssetLoader(scope.androidContext())
    }
}
