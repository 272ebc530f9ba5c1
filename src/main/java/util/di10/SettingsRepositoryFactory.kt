package util.di10

import util.storage.KeyValueStore
import util.prefs.SharedPrefsStore

object SettingsRepositoryFactory {

    /**
     * Every call passes the same fixed name, so all instances built here share "abnsettings".
     */
    fun create(scope: util.bfl.a, params: util.bfi.a): KeyValueStore {
        return SharedPrefsStore(
            util.bew.b.a(scope),
            "abnsettings",
        )
    }
}
