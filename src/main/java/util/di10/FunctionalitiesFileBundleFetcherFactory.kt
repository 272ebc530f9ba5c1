package util.di10

import util.bundle2.BundleFetcherDao
import util.functionalities.FunctionalitiesAssetLoader

object FunctionalitiesFileBundleFetcherFactory {

    fun create(scope: util.bfl.a, params: util.bfi.a): BundleFetcherDao {
        // Each call returns a new FunctionalitiesAssetLoader. No HttpConnectionManager is
        // involved, unlike the server fetcher.
        return FunctionalitiesAssetLoader(util.bew.b.a(scope))
    }
}
