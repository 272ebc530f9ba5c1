/*
 * Builds a new ProactiveChatDatabase store from the scope's Android context, the BundleFetcher
 * named "proactive_chat_bundle_file_dao" and the LanguageManager. The params argument is not read.
 */
package util.di10

import util.bundle2.BundleStore
import util.bundle2.BundleFetcher
import util.chatdb.ProactiveChatDatabase
import util.arr.LanguageManager
import org.koin.android.ext.koin.androidContext

object ProactiveChatBundleDatabaseFactory {

    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): BundleStore {
        return ProactiveChatDatabase(
            scope.androidContext(),
            scope.get<BundleFetcher>(org.koin.core.qualifier.named("proactive_chat_bundle_file_dao")),
            scope.get<LanguageManager>()
        )
    }
}
