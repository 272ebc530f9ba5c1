package util.di10

import util.device5.AppVersionProvider
import org.koin.android.ext.koin.androidContext

object ContextSettingsStoreFactory {

    /**
     * Each call returns a new AppVersionProvider built from scope.androidContext().
     */
    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): AppVersionProvider {
        return AppVersionProvider(scope.androidContext())
    }
}
