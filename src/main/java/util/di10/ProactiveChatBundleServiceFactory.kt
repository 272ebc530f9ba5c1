package util.di10

import util.bundle2.BundleDatabaseDao
import util.bundle2.BundleFetcherDao
import util.arr.LanguageManager
import util.text2.CachedTextLookup
import util.text2.TextLookup
import org.koin.android.ext.koin.androidContext

object ProactiveChatBundleServiceFactory {

    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): TextLookup {
        // Unlike CachedTranslations, this call passes no scope.androidContext() value. The order is
        // server fetcher, then database, then LanguageManager.
        return CachedTextLookup(
            scope.get<BundleFetcherDao>(org.koin.core.qualifier.named("proactive_chat_bundle_server_dao")) as BundleFetcherDao,
            scope.get<BundleDatabaseDao>(org.koin.core.qualifier.named("proactive_chat_bundle")) as BundleDatabaseDao,
            scope.get<LanguageManager>() as LanguageManager
        )
    }
}
