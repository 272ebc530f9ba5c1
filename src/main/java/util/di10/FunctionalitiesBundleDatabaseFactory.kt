/*
 * Builds a new FunctionalitiesDatabase store from the scope's Android context, the BundleFetcher
 * named "functionalities_bundle_file_dao" and the LanguageManager. All three come from the scope,
 * and params is unused.
 */
package util.di10

import util.bundle2.BundleStore
import util.bundle2.BundleFetcher
import util.functionalitiesdb.FunctionalitiesDatabase
import util.arr.LanguageManager
import org.koin.android.ext.koin.androidContext

object FunctionalitiesBundleDatabaseFactory {

    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): BundleStore {
        return FunctionalitiesDatabase(
            scope.androidContext(),
            scope.get<BundleFetcher>(org.koin.core.qualifier.named("functionalities_bundle_file_dao")),
            scope.get<LanguageManager>()
        )
    }
}
