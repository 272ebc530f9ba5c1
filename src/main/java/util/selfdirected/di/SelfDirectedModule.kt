/*
 * Builds a Koin module that wires the self-directed investment screens. Network clients, filter
 * preferences, the shared repository, its use cases and the depot API chain are scoped singles
 * under the SELFDIRECTED_SCOPE qualifier. Each is built lazily on first lookup and reused for one
 * scope instance. View models, navigators and the cut-off preference helpers are root-scope
 * factories that build a new object on each request. The view models fetch their scoped
 * collaborators through getScope with the id SELFDIRECTED_SCOPE, so that scope must be open before
 * any of them is requested. Most view models expect a Contract as their first injection parameter.
 */
package util.selfdirected.di

import android.content.Context
import android.preference.PreferenceManager
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.data.PercentageType
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.ui.SelfDirectedPortfolioListViewModel
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.ui.PositionActionHandler
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.ui.SelfDirectedPortfolioViewModel
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.models.Contract
import org.koin.core.definition.Kind
import org.koin.core.definition.BeanDefinition as BeanDefinition
import org.koin.core.definition.Options as Options
import util.selfdirectedinvestment2.AlertViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import util.text2.Translations
import util.depot.DepotApi
import util.depot.DepotDetailsRepository
import util.depot.ContractsNetworkClient
import util.depot.ContractPerformanceClient
import util.depot.DepotPositionsService
import util.depot.FilterPreferences
import util.depot.OrderStatusService
import util.depot2.DepotEventViewModel
import util.selfdirectedinvestment.DepotDetailsStatusUseCase
import util.selfdirectedinvestment.SelfDirectedInvestmentRepo
import util.investment3.InvestmentController
import util.investment2.PortfolioNavigator
import util.investment2.SelfDirectedNavigator
import util.investment.CutOffDialogChecker
import util.investment.GetSelfDirectedInvestmentUseCase
import util.investment.SelfDirectedInvestmentUseCase
import util.investment.CutOffDialogPreferences
import util.portfolio.PortfolioUseCase
import util.network.AppWebBridge
import util.selfdirectedoverview.ContractActionViewModel
import util.selfdirectedoverview.ContractAnalyticsViewModel
import util.selfdirectedoverview.SelfDirectedInvestmentOverviewViewModel
import util.selfdirectedoverview.SelfDirectedInvestmentPortfolioInfoViewModel
import util.selfdirectedoverview.SelfDirectedOverviewViewModel

/**
 * Holds the single module value; the module block runs when the object is first accessed, and the
 * definitions become resolvable only once this module is loaded into Koin.
 */
object SelfDirectedModule {

    /**
     * Every definition is written as an explicit BeanDefinition saved into a scope definition. The
     * Kind argument decides caching: Single keeps one instance per scope instance, and Factory
     * builds a new one per lookup. Options(false, false) and makeOptions(false) leave override
     * off, so a second definition of the same type in one scope is rejected rather than silently
     * replacing the first.
     */
    val module: Module = module {
        // Singletons that live in the self-directed investment scope
        scope(named("SELFDIRECTED_SCOPE")) {
            // A scoped single is created on the first lookup inside a scope instance and dropped
            // when that instance closes. The connection manager is matched only by its named
            // qualifier, so an unnamed or differently named HttpConnectionManager does not satisfy
            // this lookup.
            scopeDefinition.let { scopeDefinition ->
                scopeDefinition.save(
                    BeanDefinition(
                        scopeDefinition, DepotPositionsService::class, null,
                        {
                            DepotPositionsService(
                                get<HttpConnectionManager>(named("AbnHttpConnectionManager")) as HttpConnectionManager
                            )
                        },
                        Kind.Single, emptyList(), Options(false, false)
                    )
                )
            }
            // Like the positions service, this client is cached once per scope instance, and the
            // repository below receives exactly this object.
            scopeDefinition.let { scopeDefinition ->
                scopeDefinition.save(
                    BeanDefinition(
                        scopeDefinition, ContractPerformanceClient::class, null,
                        {
                            // Same named connection manager as the other services.
                            ContractPerformanceClient(
                                get<HttpConnectionManager>(named("AbnHttpConnectionManager")) as HttpConnectionManager
                            )
                        },
                        Kind.Single, emptyList(), Options(false, false)
                    )
                )
            }
            // The repository below is the only shown consumer. Because both are scoped singles,
            // one order status service serves everything that reads through that repository within
            // a scope lifetime.
            scopeDefinition.let { scopeDefinition ->
                scopeDefinition.save(
                    BeanDefinition(
                        scopeDefinition, OrderStatusService::class, null,
                        {
                            OrderStatusService(
                                get<HttpConnectionManager>(named("AbnHttpConnectionManager")) as HttpConnectionManager
                            )
                        },
                        Kind.Single, emptyList(), Options(false, false)
                    )
                )
            }
            // Filter values live in the app-wide default shared preferences, not in the dedicated
            // cut-off file used further down. The values therefore outlast the scope, even though
            // a new FilterPreferences object is built for each new scope instance.
            // androidContext() needs the Android context to have been supplied when Koin was
            // started.
            scopeDefinition.let { scopeDefinition ->
                scopeDefinition.save(
                    BeanDefinition(
                        scopeDefinition, FilterPreferences::class, null,
                        {
                            FilterPreferences(
                                PreferenceManager.getDefaultSharedPreferences(androidContext())
                            )
                        },
                        Kind.Single, emptyList(), Options(false, false)
                    )
                )
            }
            scopeDefinition.let { scopeDefinition ->
                scopeDefinition.save(
                    BeanDefinition(
                        scopeDefinition, ContractsNetworkClient::class, null,
                        {
                            ContractsNetworkClient(
                                get<HttpConnectionManager>(named("AbnHttpConnectionManager")) as HttpConnectionManager
                            )
                        },
                        Kind.Single, emptyList(), Options(false, false)
                    )
                )
            }
            // All five dependencies resolve from this same scope, so within one scope instance the
            // repository holds exactly the service objects registered above. Declaration order
            // inside the block does not matter: lookups run lazily when the repository is first
            // requested, after every definition has been saved.
            scopeDefinition.let { scopeDefinition ->
                scopeDefinition.save(
                    BeanDefinition(
                        scopeDefinition, SelfDirectedInvestmentRepo::class, null,
                        {
                            SelfDirectedInvestmentRepo(
                                get<DepotPositionsService>() as DepotPositionsService,
                                get<ContractPerformanceClient>() as ContractPerformanceClient,
                                get<OrderStatusService>() as OrderStatusService,
                                get<FilterPreferences>() as FilterPreferences,
                                get<ContractsNetworkClient>() as ContractsNetworkClient
                            )
                        },
                        Kind.Single, emptyList(), Options(false, false)
                    )
                )
            }
            // The three use cases that follow each wrap the repository. As scoped singles, they
            // all receive the same repository instance, so anything the repository keeps is seen
            // identically through any of them.
            scopeDefinition.let { scopeDefinition ->
                scopeDefinition.save(
                    BeanDefinition(
                        scopeDefinition, GetSelfDirectedInvestmentUseCase::class, null,
                        {
                            GetSelfDirectedInvestmentUseCase(
                                get<SelfDirectedInvestmentRepo>() as SelfDirectedInvestmentRepo
                            )
                        },
                        Kind.Single, emptyList(), Options(false, false)
                    )
                )
            }
            scopeDefinition.let { scopeDefinition ->
                scopeDefinition.save(
                    BeanDefinition(
                        scopeDefinition, SelfDirectedInvestmentUseCase::class, null,
                        {
                            SelfDirectedInvestmentUseCase(
                                get<SelfDirectedInvestmentRepo>() as SelfDirectedInvestmentRepo
                            )
                        },
                        Kind.Single, emptyList(), Options(false, false)
                    )
                )
            }
            scopeDefinition.let { scopeDefinition ->
                scopeDefinition.save(
                    BeanDefinition(
                        scopeDefinition, PortfolioUseCase::class, null,
                        {
                            PortfolioUseCase(
                                get<SelfDirectedInvestmentRepo>() as SelfDirectedInvestmentRepo
                            )
                        },
                        Kind.Single, emptyList(), Options(false, false)
                    )
                )
            }
            // Retrofit's create builds a DepotApi implementation from the interface, and keeping
            // it as a scoped single means that happens once per scope instance. The Retrofit
            // itself is matched by its named qualifier.
            scopeDefinition.let { scopeDefinition ->
                scopeDefinition.save(
                    BeanDefinition(
                        scopeDefinition, DepotApi::class, null,
                        {
                            (get<Retrofit>(named("ABN_RETROFIT")) as Retrofit).create(DepotApi::class.java)
                        },
                        Kind.Single, emptyList(), Options(false, false)
                    )
                )
            }
            scopeDefinition.let { scopeDefinition ->
                scopeDefinition.save(
                    BeanDefinition(
                        scopeDefinition, DepotDetailsRepository::class, null,
                        {
                            // Chain is DepotApi, then DepotDetailsRepository, then
                            // DepotDetailsStatusUseCase. All three are scoped singles, so the
                            // analytics and alert view models share one status use case.
                            DepotDetailsRepository(get<DepotApi>() as DepotApi)
                        },
                        Kind.Single, emptyList(), Options(false, false)
                    )
                )
            }
            scopeDefinition.let { scopeDefinition ->
                scopeDefinition.save(
                    BeanDefinition(
                        scopeDefinition, DepotDetailsStatusUseCase::class, null,
                        {
                            // Closing and reopening the scope yields a fresh DepotApi, repository
                            // and status use case. View models created after that no longer share
                            // a status use case with ones created earlier.
                            DepotDetailsStatusUseCase(get<DepotDetailsRepository>() as DepotDetailsRepository)
                        },
                        Kind.Single, emptyList(), Options(false, false)
                    )
                )
            }
        }

        // Factories on the root scope; view model definitions are flagged after they are saved
        rootScope.let { rootScope ->
            rootScope.save(
                BeanDefinition(
                    rootScope, CutOffDialogChecker::class, null,
                    {
                        // The Get and Set cut-off use cases must open the same preferences file
                        // name with MODE_PRIVATE. A value written by
                        // CutOffDialogPreferences is only visible here if both
                        // strings stay identical.
                        CutOffDialogChecker(
                            androidContext().getSharedPreferences(
                                "com.calrinor.nl.mobile.payments_SELF_DIRECTED_INVESTMENTS_PREFS",
                                Context.MODE_PRIVATE
                            ),
                            get<FeatureToggleChecker>() as FeatureToggleChecker
                        )
                    },
                    Kind.Factory, emptyList(), makeOptions(false)
                )
            )
        }
        // Kind.Factory builds a new CutOffDialogPreferences per request. Android hands back the
        // same SharedPreferences object for a given file name within the process, so the writer
        // here and the checker above stay consistent without sharing instances.
        rootScope.let { rootScope ->
            rootScope.save(
                BeanDefinition(
                    rootScope, CutOffDialogPreferences::class, null,
                    {
                        CutOffDialogPreferences(
                            androidContext().getSharedPreferences(
                                "com.calrinor.nl.mobile.payments_SELF_DIRECTED_INVESTMENTS_PREFS",
                                Context.MODE_PRIVATE
                            )
                        )
                    },
                    Kind.Factory, emptyList(), makeOptions(false)
                )
            )
        }
        // parameters.component1() reads the first value passed with parametersOf and treats it as
        // a Contract. A missing parameter or a value of another type there fails when the view
        // model is created.
        rootScope.let { rootScope ->
            val definition = BeanDefinition(
                rootScope, SelfDirectedInvestmentOverviewViewModel::class, null,
                { parameters ->
                    val contract: Contract = parameters.component1()
                    // getScope looks up an already-opened scope by id rather than creating one, so
                    // this string must match the id used when the scope is opened. The
                    // GetSelfDirectedInvestmentUseCase and the repository both come from that
                    // scope, so the use case wraps the very repository passed beside it.
                    SelfDirectedInvestmentOverviewViewModel(
                        contract,
                        getScope("SELFDIRECTED_SCOPE").get<GetSelfDirectedInvestmentUseCase>() as GetSelfDirectedInvestmentUseCase,
                        get<CutOffDialogChecker>() as CutOffDialogChecker,
                        getScope("SELFDIRECTED_SCOPE").get<SelfDirectedInvestmentRepo>() as SelfDirectedInvestmentRepo,
                        get<InvestmentController>() as InvestmentController,
                        get<Translations>() as Translations,
                        get<Analytics>() as Analytics
                    )
                },
                Kind.Factory, emptyList(), makeOptions(false)
            )
            rootScope.save(definition)
            // Marks this factory as a view model definition after it is saved. The same
            // save-then-flag pair follows each view model below, while the navigators, the
            // position handler and the cut-off helpers stay unflagged.
            definition.setIsViewModel()
        }
        rootScope.let { rootScope ->
            val definition = BeanDefinition(
                rootScope, ContractActionViewModel::class, null,
                { parameters ->
                    val contract: Contract = parameters.component1()
                    // This view model receives the cut-off preferences writer, while the overview
                    // view model reads through CutOffDialogChecker. It makes no getScope lookup,
                    // so creating it does not depend on the self-directed scope being open.
                    ContractActionViewModel(
                        contract,
                        get<CutOffDialogPreferences>() as CutOffDialogPreferences,
                        get<Analytics>() as Analytics
                    )
                },
                Kind.Factory, emptyList(), makeOptions(false)
            )
            rootScope.save(definition)
            definition.setIsViewModel()
        }
        rootScope.let { rootScope ->
            val definition = BeanDefinition(
                rootScope, SelfDirectedOverviewViewModel::class, null,
                { parameters ->
                    val contract: Contract = parameters.component1()
                    // This takes the second use case built over the repository. It and the
                    // overview view model therefore read one repository instance, as long as both
                    // are created within the same scope lifetime.
                    SelfDirectedOverviewViewModel(
                        contract,
                        getScope("SELFDIRECTED_SCOPE").get<SelfDirectedInvestmentUseCase>() as SelfDirectedInvestmentUseCase,
                        get<InvestmentController>() as InvestmentController,
                        get<Translations>() as Translations,
                        get<Analytics>() as Analytics
                    )
                },
                Kind.Factory, emptyList(), makeOptions(false)
            )
            rootScope.save(definition)
            definition.setIsViewModel()
        }
        // The navigators and PositionActionHandler depend only on AppWebBridge. They are plain
        // factories and are not flagged as view models.
        rootScope.let { rootScope ->
            rootScope.save(
                BeanDefinition(
                    rootScope, SelfDirectedNavigator::class, null,
                    {
                        SelfDirectedNavigator(get<AppWebBridge>() as AppWebBridge)
                    },
                    Kind.Factory, emptyList(), makeOptions(false)
                )
            )
        }
        rootScope.let { rootScope ->
            rootScope.save(
                BeanDefinition(
                    rootScope, PortfolioNavigator::class, null,
                    {
                        PortfolioNavigator(get<AppWebBridge>() as AppWebBridge)
                    },
                    Kind.Factory, emptyList(), makeOptions(false)
                )
            )
        }
        rootScope.let { rootScope ->
            val definition = BeanDefinition(
                rootScope, SelfDirectedPortfolioViewModel::class, null,
                { parameters ->
                    val contract: Contract = parameters.component1()
                    // Values are read by position, not by type. Callers must pass the contract
                    // first and the Boolean second, for example parametersOf(contract, true);
                    // swapping them fails with a cast error at creation.
                    val flag: Boolean = parameters.component2()
                    // The portfolio use case comes from the scope, so this view model and
                    // SelfDirectedPortfolioListViewModel share one repository through it.
                    SelfDirectedPortfolioViewModel(
                        contract,
                        flag,
                        getScope("SELFDIRECTED_SCOPE").get<PortfolioUseCase>() as PortfolioUseCase,
                        get<Analytics>() as Analytics
                    )
                },
                Kind.Factory, emptyList(), makeOptions(false)
            )
            rootScope.save(definition)
            definition.setIsViewModel()
        }
        rootScope.let { rootScope ->
            rootScope.save(
                BeanDefinition(
                    rootScope, PositionActionHandler::class, null,
                    {
                        PositionActionHandler(get<AppWebBridge>() as AppWebBridge)
                    },
                    Kind.Factory, emptyList(), makeOptions(false)
                )
            )
        }
        rootScope.let { rootScope ->
            val definition = BeanDefinition(
                rootScope, SelfDirectedPortfolioListViewModel::class, null,
                { parameters ->
                    val contract: Contract = parameters.component1()
                    // This uses the same contract-first layout as the portfolio view model, but
                    // the second value must be a PercentageType. Passing the Boolean meant for
                    // SelfDirectedPortfolioViewModel here fails when the view model is created.
                    val percentageType: PercentageType = parameters.component2()
                    SelfDirectedPortfolioListViewModel(
                        contract,
                        percentageType,
                        getScope("SELFDIRECTED_SCOPE").get<PortfolioUseCase>() as PortfolioUseCase,
                        get<InvestmentController>() as InvestmentController
                    )
                },
                Kind.Factory, emptyList(), makeOptions(false)
            )
            rootScope.save(definition)
            definition.setIsViewModel()
        }
        rootScope.let { rootScope ->
            val definition = BeanDefinition(
                rootScope, ContractAnalyticsViewModel::class, null,
                { parameters ->
                    val contract: Contract = parameters.component1()
                    // The constructor order here is AppWebBridge first, then the Contract. This
                    // differs from the other view models, so keep it in sync with the constructor.
                    ContractAnalyticsViewModel(
                        get<AppWebBridge>() as AppWebBridge,
                        contract,
                        getScope("SELFDIRECTED_SCOPE").get<DepotDetailsStatusUseCase>() as DepotDetailsStatusUseCase,
                        get<Analytics>() as Analytics
                    )
                },
                Kind.Factory, emptyList(), makeOptions(false)
            )
            rootScope.save(definition)
            definition.setIsViewModel()
        }
        rootScope.let { rootScope ->
            val definition = BeanDefinition(
                rootScope, AlertViewModel::class, null,
                { parameters ->
                    val contract: Contract = parameters.component1()
                    // This shares the bridge-then-contract constructor order of
                    // ContractAnalyticsViewModel. The contract is still the first injection
                    // parameter, because parametersOf position is independent of where the value
                    // sits in the constructor.
                    AlertViewModel(
                        get<AppWebBridge>() as AppWebBridge,
                        contract,
                        getScope("SELFDIRECTED_SCOPE").get<DepotDetailsStatusUseCase>() as DepotDetailsStatusUseCase,
                        get<Analytics>() as Analytics
                    )
                },
                Kind.Factory, emptyList(), makeOptions(false)
            )
            rootScope.save(definition)
            definition.setIsViewModel()
        }
        rootScope.let { rootScope ->
            val definition = BeanDefinition(
                rootScope, SelfDirectedInvestmentPortfolioInfoViewModel::class, null,
                {
                    // No injection parameters are read, so callers need not pass a contract. The
                    // repository is taken directly rather than through a use case, but it still
                    // comes from the scope, so the scope must be open.
                    SelfDirectedInvestmentPortfolioInfoViewModel(
                        getScope("SELFDIRECTED_SCOPE").get<SelfDirectedInvestmentRepo>() as SelfDirectedInvestmentRepo
                    )
                },
                Kind.Factory, emptyList(), makeOptions(false)
            )
            rootScope.save(definition)
            definition.setIsViewModel()
        }
        // DepotEventViewModel has no dependencies, so it resolves whether or not the scope exists,
        // and every request yields a new instance.
        rootScope.let { rootScope ->
            val definition = BeanDefinition(
                rootScope, DepotEventViewModel::class, null,
                { DepotEventViewModel() },
                Kind.Factory, emptyList(), makeOptions(false)
            )
            rootScope.save(definition)
            definition.setIsViewModel()
        }
    }
}
