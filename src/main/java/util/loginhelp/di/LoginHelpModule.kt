/*
 * Koin bindings for login help: the ViewModel gets tracker and use case from factories, which
 * build a fresh instance on each resolution.
 */
package util.loginhelp.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import util.loginhelp.LoginHelpViewModel
import util.loginhelp.analytics.LoginHelpAnalyticsTracker
import util.loginhelpdomain.LoginHelpUseCase

object LoginHelpModule {

    val module = module {
        viewModel { LoginHelpViewModel(get(), get()) }
        factory { LoginHelpUseCase(get(), get()) }
        factory { LoginHelpAnalyticsTracker(get()) }
    }
}
