package util.di10

import util.bundle2.BundleFetcherDao
import util.errormessages.ErrorMessagesAssetLoader

object MessagesFileBundleFetcherFactory {

    fun create(scope: util.bfl.a, params: util.bfi.a): BundleFetcherDao {
        // Each call returns a new ErrorMessagesAssetLoader, typed as BundleFetcherDao.
        return ErrorMessagesAssetLoader(util.bew.b.a(scope))
    }
}
