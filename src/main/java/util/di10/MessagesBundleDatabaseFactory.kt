/*
 * Builds a new MessagesDatabase store from the scope's Android context, the BundleFetcher
 * registered as "messages_bundle_file_dao" and the LanguageManager. The params argument is
 * ignored.
 */
package util.di10

import util.bundle2.BundleStore
import util.bundle2.BundleFetcher
import util.arr.LanguageManager
import util.messagesdb.MessagesDatabase
import org.koin.android.ext.koin.androidContext

object MessagesBundleDatabaseFactory {

    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): BundleStore {
        return MessagesDatabase(
            scope.androidContext(),
            scope.get<BundleFetcher>(org.koin.core.qualifier.named("messages_bundle_file_dao")),
            scope.get<LanguageManager>()
        )
    }
}
