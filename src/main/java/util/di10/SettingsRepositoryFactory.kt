/*
 * Creates a new SharedPrefsStore from the scope's Android context and the fixed store name
 * "abnsettings", and returns it as a KeyValueStore. The params argument is unused.
 */
package util.di10

import util.storage.KeyValueStore
import util.prefs.SharedPrefsStore
import org.koin.android.ext.koin.androidContext

object SettingsRepositoryFactory {

    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): KeyValueStore {
        return SharedPrefsStore(
            scope.androidContext(),
            "abnsettings",
        )
    }
}
