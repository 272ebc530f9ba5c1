/*
 * Declares the Koin bindings for the account mutations overview screens: helper classes, routers
 * and use cases as factories, and one view model per screen part. Each view model except the
 * search one is created with a Contract that the caller passes as a parameter, while its other
 * constructor arguments are looked up by type from the Koin graph. Some collaborators are built
 * directly inside a view model definition instead of being registered, so each such view model
 * gets its own copy. Definitions are resolved lazily, so a missing binding only fails when that
 * object is first requested.
 */
package util.mutations.overview.di

import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.router.MutationDetailsRouter
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.router.MutationsOverviewRouter
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.router.MutationsOverviewSelfServiceRouter
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.router.OverviewNavigationRouter
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.router.PaymentDetailsRouter
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.router.SimpleMutationDetailsRouter
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.MutationsGraphViewModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.MutationsOverviewHeaderViewModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.MutationsOverviewIssuedPaymentsListViewModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.MutationsOverviewSearchViewModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.MutationsOverviewSelfServiceViewModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.MutationsOverviewTransactionListViewModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.MutationsOverviewViewModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.MutationsSearchViewModel
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.models.Contract
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import util.accounts2.ContractPresenter2
import util.accounts2.ContractTextFormatter
import util.mapper3.MutationListMapper
import util.mutations.RelatedMutations
import util.mapper3.PaymentListMapper
import util.jc.GetContractUseCase
import util.mutationsview.AccountActionsBuilder
import util.mutationsview.MutationsViewModelProvider
import util.mutationsview.SearchParamsMapper
import util.usecase2.SavingsInterestInfo
import util.usecase2.GetAppToWebUrlUseCase
import util.usecase2.GetIsStopPaperStatementsActiveUseCase
import util.usecase2.GetIssuedPaymentsUseCase
import util.usecase2.GraphAxisScaler
import util.usecase2.FeatureToggleGate
import util.usecase2.GetMutationsUseCase
import util.usecase2.GetSavingsGoalUseCase
import util.searchtracking.TealiumSearchTracker
import util.converter.StringConverter
import util.converter.ValueConverter

object MutationsOverviewModule {
    /**
     * The list holds a single module, so callers can add it to their other module lists when Koin
     * is set up.
     */
    val modules: List<Module> =
        listOf(
            module {
                // Every factory returns a new instance on each lookup, so none of these objects is
                // shared between the view models that receive them.
                factory { ContractPresenter2() }
                // Each of the four get() calls is resolved by the type of the matching constructor
                // parameter, so each of those types must be bound somewhere in the loaded modules.
                factory { GetMutationsUseCase(get(), get(), get(), get()) }
                factory { GraphAxisScaler() }
                factory { MutationListMapper() }
                factory { OverviewNavigationRouter(get()) }
                factory { MutationsOverviewRouter(get()) }
                factory { RelatedMutations() }
                factory { MutationsOverviewSelfServiceRouter() }
                factory { GetAppToWebUrlUseCase(get()) }
                factory { GetIsStopPaperStatementsActiveUseCase(get()) }
                factory { GetSavingsGoalUseCase(get()) }
                factory { MutationsViewModelProvider() }
                factory { GetContractUseCase(get(), get(), get()) }
                factory { SavingsInterestInfo(get(), get()) }
                factory { FeatureToggleGate(get()) }

                // This is the only view model here that takes no parameters; its tracker and
                // converters are created anew for each view model instance.
                viewModel {
                    MutationsSearchViewModel(
                        TealiumSearchTracker(get<Analytics>()),
                        ValueConverter(),
                        StringConverter(),
                    )
                }

                // Callers must supply the Contract with parametersOf when they request this view
                // model. Without it the destructuring fails when the view model is created, and
                // the same holds for every definition below that takes a contract.
                viewModel { (contract: Contract) ->
                    MutationsOverviewViewModel(
                        contract,
                        get(),
                        get(),
                        get(),
                        get(),
                        get(),
                        get(),
                        get(),
                        get(),
                        get(),
                    )
                }

                // SearchParamsMapper is built here from the passed contract because it needs that
                // contract, which the factory bindings above cannot receive.
                viewModel { (contract: Contract) ->
                    MutationsOverviewSearchViewModel(
                        contract,
                        get(),
                        get(),
                        SearchParamsMapper(contract),
                        SimpleMutationDetailsRouter(),
                    )
                }

                viewModel { (contract: Contract) ->
                    MutationsOverviewTransactionListViewModel(
                        contract,
                        get(),
                        get(),
                        get(),
                        get(),
                    )
                }

                // Both parameters are taken by position, so callers must pass the contract first
                // and then the GetIssuedPaymentsUseCase. That use case is not bound in this
                // module, so the caller's argument is the only way it reaches the view model.
                viewModel { (contract: Contract, getIssuedPaymentsUseCase: GetIssuedPaymentsUseCase) ->
                    MutationsOverviewIssuedPaymentsListViewModel(
                        contract,
                        getIssuedPaymentsUseCase,
                        PaymentDetailsRouter(),
                        PaymentListMapper(),
                        get(),
                    )
                }

                viewModel { (contract: Contract) ->
                    MutationsOverviewHeaderViewModel(
                        contract,
                        get(),
                        get(),
                        get(),
                    )
                }

                // AccountActionsBuilder is put together inline: a new ContractTextFormatter plus
                // two collaborators resolved by type, so this view model owns its own builder.
                viewModel { (contract: Contract) ->
                    MutationsOverviewSelfServiceViewModel(
                        contract,
                        AccountActionsBuilder(
                            ContractTextFormatter(),
                            get(),
                            get(),
                        ),
                        get(),
                        get(),
                        get(),
                        get(),
                        get(),
                        get(),
                        get(),
                        get(),
                    )
                }
                // MutationDetailsRouter gets its dependency from the graph but is built inline, so
                // this graph view model does not share a router with any other definition.
                viewModel { (contract: Contract) ->
                    MutationsGraphViewModel(
                        contract,
                        get(),
                        get(),
                        get(),
                        MutationDetailsRouter(get()),
                        get(),
                    )
                }
            },
        )
}
