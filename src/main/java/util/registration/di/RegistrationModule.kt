package util.registration.di

import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel
import util.registration.RegistrationService
import util.registration.impl.RegistrationServiceImpl
import util.registration2.RegistrationViewModel

object RegistrationModule {

    val definitions: List<Module> = listOf(
        module {
            // One shared instance, built on first request rather than when the module loads; all
            // three dependencies are resolved from the container.
            single<RegistrationService>(createdAtStart = false) {
                RegistrationServiceImpl(get(), get(), get())
            }

            // Factory usage: new view model for every request
            viewModel<RegistrationViewModel> {
                RegistrationViewModel(get(), get(), get())
            }
        }
    )
}
