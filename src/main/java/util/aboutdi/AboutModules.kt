/*
 * Collects the Koin modules for the About section into one list: the chat and large-image modules
 * plus an inline module that provides TourSource. The inline module builds its BeanDefinition by
 * hand and saves it into the root scope instead of using the single DSL. Kind.Single means Koin
 * creates one TourPreferences instance from the Android context and reuses it for every TourSource
 * request.
 */
package util.aboutdi

import com.calrinor.nl.mobile.payments.modules.about.chat.ChatModule
import com.calrinor.nl.mobile.payments.modules.about.tour.TourPreferences
import com.calrinor.nl.mobile.payments.modules.about.tour.TourSource
import org.koin.core.definition.Kind
import util.largeimage.LargeImageModule
import org.koin.android.ext.koin.androidContext

/**
 * Modules for the About section, including chat.
 * Provides TourSource and other about-module dependencies.
 */
public object AboutModules {
    public val modules: List<org.koin.core.module.Module> = listOf(
        ChatModule.module,
        LargeImageModule.module,
        org.koin.dsl.module {
            // Single TourSource definition, backed by TourPreferences
            val definition: org.koin.core.scope.Scope.(org.koin.core.parameter.DefinitionParameters) -> TourSource = { TourPreferences(androidContext()) }
            // The definition is registered on the module's root scope, so TourSource resolves
            // without opening a child scope.
            val rootScope = rootScope
            val options = makeOptions(false, false)
            // The definition has no qualifier (null) and no secondary types (emptyList), so it is
            // looked up only by the exact TourSource class.
            rootScope.save(
                org.koin.core.definition.BeanDefinition(
                    rootScope,
                    TourSource::class,
                    null,
                    definition,
                    Kind.Single,
                    emptyList(),
                    options,
                ),
            )
        }
    )
}
