/*
 * Registers the account switcher's dependencies with Koin. Both use cases are factories, so each
 * injection gets a new instance, and the file also declares two view models.
 */
package util.accountswitcher.di

import com.calrinor.nl.mobile.payments.shared.models.Contract
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import util.accountswitcher.usecase.GetCachedContractsUseCase
import util.accountswitcher.usecase.GetContractsWithUpdatedAliasUseCase
import util.accountswitcher.viewmodel2.AccountSwitcherViewModel
import util.accountswitcher.viewmodel2.SelectedAccountViewModel

object AccountSwitcherModule {
    val definitions = listOf(
        module {
            factory { GetCachedContractsUseCase(get()) }
            factory { GetContractsWithUpdatedAliasUseCase(get()) }
            // The contract is passed as a parameter when the view model is requested. The other
            // four constructor arguments are resolved by type from the Koin graph.
            viewModel { (contract: Contract) ->
                AccountSwitcherViewModel(
                    contract,
                    get(),
                    get(),
                    get(),
                    get()
                )
            }
            viewModel { SelectedAccountViewModel() }
        }
    )
}
