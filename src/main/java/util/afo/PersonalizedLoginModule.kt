/*
 * Declares the Koin definitions for personalized login and exposes them as a fixed list that
 * callers load into Koin. The definitions are one shared item transformer and a ViewModel factory.
 */
package util.afo

import util.afp.SwitchProfileUiItemTransformer
import util.personalizedlogin.LoginProfileListViewModel
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

internal object PersonalizedLoginModule {

    private val modules = listOf(
        module {
            // Defined as single, so every injection receives the same instance, including its
            // mutable edit-mode flag.
            single { SwitchProfileUiItemTransformer() }

            // Factory definition marked as a ViewModel definition
            factory {
                LoginProfileListViewModel(
                    get(),
                    get(named("DEFAULT_LOGO_MANAGER")),
                    get(),
                    get()
                )
            }.setIsViewModel()
        }
    )

    fun getModules() = modules
}
