/*
 * Assembles CachedTranslations from the Android context and three scope lookups: the BundleFetcher
 * named "functionalities_bundle_server_dao", the BundleStore named "functionalities_bundle" and
 * the LanguageManager.
 */
package util.di10

import util.bundle2.BundleStore
import util.bundle2.BundleFetcher
import util.arr.LanguageManager
import util.text2.CachedTranslations
import util.text2.Translations
import org.koin.android.ext.koin.androidContext

object FunctionalitiesBundleServiceFactory {

    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): Translations {
        // Each qualifier string must match the name its bean is declared under, or resolution
        // throws.
        return CachedTranslations(
            scope.androidContext(),
            scope.get<BundleFetcher>(org.koin.core.qualifier.named("functionalities_bundle_server_dao")),
            scope.get<BundleStore>(org.koin.core.qualifier.named("functionalities_bundle")),
            scope.get<LanguageManager>()
        )
    }
}
