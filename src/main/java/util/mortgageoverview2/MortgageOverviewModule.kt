/*
 * Registers the Koin definitions for the overview: factories that build a new actions, state
 * holder and loader object on every lookup, plus a named view model.
 */
package util.mortgageoverview2

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import util.mortgageoverview.MortgageOverviewViewModel
import util.viewmodel.BaseViewModel

object MortgageOverviewModule {

    val modules: List<Module> = listOf(module {
        factory { MortgageOverviewActions() }
        factory { MortgageOverviewStateHolder() }
        factory { MortgageOverviewLoader(get(), MortgageOverviewMapper()) }

        // Lookups must use this qualifier and pass the contract id as the only definition
        // parameter; the other dependencies are resolved from the container.
        viewModel<BaseViewModel<util.mortgageoverview.MortgageOverviewEvent, MortgageOverviewState, MortgageOverviewEvent>>(
            named("NAME_MORTGAGE_OVERVIEW_VIEW_MODEL")
        ) { (contractId: String) ->
            MortgageOverviewViewModel(
                stateHolder = get(),
                tealiumAnalytics = get(),
                interactor = get(),
                navigator = get(),
                contractId = contractId
            )
        }
    })
}
