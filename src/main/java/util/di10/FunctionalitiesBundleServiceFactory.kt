package util.di10

import util.bundle2.BundleDatabaseDao
import util.bundle2.BundleFetcherDao
import util.arr.LanguageManager
import util.text2.CachedTranslations
import util.text2.Translations

object FunctionalitiesBundleServiceFactory {

    fun create(scope: util.bfl.a, params: util.bfi.a): Translations {
        // The fetcher is requested as "functionalities_bundle_server_dao".
        // FunctionalitiesBundleDatabaseFactory requests "functionalities_bundle_file_dao", and the
        // two differ only in that suffix.
        return CachedTranslations(
            util.bew.b.a(scope),
            scope.b(BundleFetcherDao::class, util.bfj.b.a("functionalities_bundle_server_dao"), null) as BundleFetcherDao,
            scope.b(BundleDatabaseDao::class, util.bfj.b.a("functionalities_bundle"), null) as BundleDatabaseDao,
            scope.b(LanguageManager::class, null, null) as LanguageManager
        )
    }
}
