package util.di10

import util.bundle2.BundleDatabaseDao
import util.bundle2.BundleFetcherDao
import util.chatdb.ProactiveChatDatabase
import util.arr.LanguageManager

object ProactiveChatBundleDatabaseFactory {

    fun create(scope: util.bfl.a, params: util.bfi.a): BundleDatabaseDao {
        // Uses the "proactive_chat_bundle_file_dao" fetcher. ProactiveChatBundleServiceFactory
        // uses the matching "_server_dao" one.
        return ProactiveChatDatabase(
            util.bew.b.a(scope),
            scope.b(BundleFetcherDao::class, util.bfj.b.a("proactive_chat_bundle_file_dao"), null) as BundleFetcherDao,
            scope.b(LanguageManager::class, null, null) as LanguageManager
        )
    }
}
