package util.di10

import util.bundle2.BundleDatabaseDao
import util.bundle2.BundleFetcherDao
import util.functionalitiesdb.FunctionalitiesDatabase
import util.arr.LanguageManager

object FunctionalitiesBundleDatabaseFactory {

    fun create(scope: util.bfl.a, params: util.bfi.a): BundleDatabaseDao {
        // Uses the "_file_dao" fetcher, while FunctionalitiesBundleServiceFactory uses the
        // "_server_dao" one.
        return FunctionalitiesDatabase(
            util.bew.b.a(scope),
            scope.b(BundleFetcherDao::class, util.bfj.b.a("functionalities_bundle_file_dao"), null) as BundleFetcherDao,
            scope.b(LanguageManager::class, null, null) as LanguageManager
        )
    }
}
