/*
 * Registers the Koin definitions that build the building fund view models and their helpers. The
 * event source, state holder and loader are factories, so each lookup gets a new instance, and the
 * main view model resolves one of each. The string identifier and the declaration and transaction
 * lists come from the lookup's parameters rather than from the container.
 */
package util.buildingfund2

import util.mortgage3.MortgageResultFetcher
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import util.buildingfund.BuildingFundViewModel
import util.buildingfund.DeclarationsViewModel
import util.buildingfund.TransactionsViewModel
import util.network.AppWebBridge
import util.viewmodel.BaseViewModel

/**
 * Koin definitions for the building fund screens.
 */
object BuildingFundModule {

    val definitions: List<Module> = listOf(
        module {
            // Because these are factories rather than singles, two view models never share one
            // event source or state holder.
            factory { BuildingFundEventSource() }
            factory { BuildingFundUiStateHolder() }
            // Each get builds a new loader with its own MortgageDepositMapper, which Koin does not
            // share.
            factory {
                BuildingFundLoader(
                    get<MortgageResultFetcher>(),
                    MortgageDepositMapper()
                )
            }
            // The identifier is taken as the first lookup parameter, so the lookup must pass a
            // String under this exact qualifier.
            viewModel<BaseViewModel<*, *, *>>(named("NAME_BUILDING_FUND_VIEW_MODEL")) { (identifier: String) ->
                BuildingFundViewModel(
                    get<BuildingFundUiStateHolder>(),
                    get<BuildingFundEventSource>(),
                    identifier,
                    get<Analytics>(),
                    get<BuildingFundLoader>(),
                    get<AppWebBridge>()
                )
            }
            viewModel(named("NAME_BUILDING_FUND_DECLARATIONS_VIEW_MODEL")) { (declarations: List<BuildingFundDeclaration>) ->
                DeclarationsViewModel(
                    declarations,
                    get<Analytics>()
                )
            }
            // The transactions list also comes from the lookup parameters.
            viewModel(named("NAME_BUILDING_FUND_TRANSACTIONS_VIEW_MODEL")) { (transactions: List<BuildingFundTransactionItem>) ->
                TransactionsViewModel(
                    transactions,
                    get<Analytics>()
                )
            }
        }
    )
}
