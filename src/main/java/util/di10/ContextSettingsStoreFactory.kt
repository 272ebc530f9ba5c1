package util.di10

import util.device5.AppVersionProvider

object ContextSettingsStoreFactory {

    /**
     * Each call returns a new AppVersionProvider built from util.bew.b.a(scope).
     */
    fun create(scope: util.bfl.a, params: util.bfi.a): AppVersionProvider {
        return AppVersionProvider(util.bew.b.a(scope))
    }
}
