package util.di10

import util.bundle2.BundleStore
import util.bundle2.BundleFetcher
import util.arr.LanguageManager
import util.text2.CachedTextLookup
import util.text2.TextLookup
import org.koin.android.ext.koin.androidContext

object ProactiveChatBundleServiceFactory {

    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): TextLookup {
        // Unlike CachedTranslations, this call passes no scope.androidContext() value. The order is
        // server fetcher, then database, then LanguageManager.
        return CachedTextLookup(
            scope.get<BundleFetcher>(org.koin.core.qualifier.named("proactive_chat_bundle_server_dao")),
            scope.get<BundleStore>(org.koin.core.qualifier.named("proactive_chat_bundle")),
            scope.get<LanguageManager>()
        )
    }
}
