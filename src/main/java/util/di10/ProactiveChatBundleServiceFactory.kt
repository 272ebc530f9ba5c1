package util.di10

import util.bundle2.BundleDatabaseDao
import util.bundle2.BundleFetcherDao
import util.arr.LanguageManager
import util.text2.CachedTextLookup
import util.text2.TextLookup

object ProactiveChatBundleServiceFactory {

    fun create(scope: util.bfl.a, params: util.bfi.a): TextLookup {
        // Unlike CachedTranslations, this call passes no util.bew.b.a(scope) value. The order is
        // server fetcher, then database, then LanguageManager.
        return CachedTextLookup(
            scope.b(BundleFetcherDao::class, util.bfj.b.a("proactive_chat_bundle_server_dao"), null) as BundleFetcherDao,
            scope.b(BundleDatabaseDao::class, util.bfj.b.a("proactive_chat_bundle"), null) as BundleDatabaseDao,
            scope.b(LanguageManager::class, null, null) as LanguageManager
        )
    }
}
