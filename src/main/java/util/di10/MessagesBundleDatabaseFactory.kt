package util.di10

import util.bundle2.BundleDatabaseDao
import util.bundle2.BundleFetcherDao
import util.arr.LanguageManager
import util.messagesdb.MessagesDatabase

object MessagesBundleDatabaseFactory {

    fun create(scope: util.bfl.a, params: util.bfi.a): BundleDatabaseDao {
        // Uses the "messages_bundle_file_dao" fetcher, following the same file/server naming pair
        // as the other bundle databases.
        return MessagesDatabase(
            util.bew.b.a(scope),
            scope.b(BundleFetcherDao::class, util.bfj.b.a("messages_bundle_file_dao"), null) as BundleFetcherDao,
            scope.b(LanguageManager::class, null, null) as LanguageManager
        )
    }
}
