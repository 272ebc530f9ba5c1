package util.di7

import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsAccountsViewModel
import util.amount.SettingsAccountsContractsMapper
import util.navigation2.SettingsNavigator
import util.productgroups.AccountsContractsUpdater
import util.productgroups.ContractDetailsLoader
import util.productgroups.GetContractsForSettingsAccountsUseCase
import org.koin.androidx.viewmodel.dsl.setIsViewModel

internal object AccountsModule {
    val module = org.koin.dsl.module {

        // Every binding here is a factory, so each request builds a fresh instance and consumers
        // share nothing.
        factory {
            GetContractsForSettingsAccountsUseCase(
                get(),
                get(),
                get()
            )
        }

        factory {
            ContractDetailsLoader(
                get()
            )
        }

        factory {
            AccountsContractsUpdater(
                get()
            )
        }

        factory {
            SettingsAccountsContractsMapper(
                get(),
                get()
            )
        }

        factory { SettingsNavigator() }

        // Only the view model registration goes through util.bez.a. Each of its six get() calls
        // needs a binding, either here or in another module.
        (factory {
                SettingsAccountsViewModel(
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                )
            }).setIsViewModel()
    }
}
