package util.di10

import util.bundle2.BundleFetcherDao
import util.proactive.ProactiveBundlePaths
import org.koin.android.ext.koin.androidContext

object ProactiveChatFileBundleFetcherFactory {

    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): BundleFetcherDao {
        // Each call returns a new ProactiveBundlePaths, typed as BundleFetcherDao.
        return ProactiveBundlePaths(scope.androidContext())
    }
}
