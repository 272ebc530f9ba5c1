package util.di10

import util.bundle2.BundleFetcherDao
import util.proactive.ProactiveBundlePaths

object ProactiveChatFileBundleFetcherFactory {

    fun create(scope: util.bfl.a, params: util.bfi.a): BundleFetcherDao {
        // Each call returns a new ProactiveBundlePaths, typed as BundleFetcherDao.
        return ProactiveBundlePaths(util.bew.b.a(scope))
    }
}
