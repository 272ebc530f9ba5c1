/*
 * Collects the Koin modules for investments. The first is an inline module holding the portfolio
 * performance repository, the shared investments presenter and its API client. It is followed by
 * the modules from GuidedInvestmentModule, GuidedInvestmentRouteModule, SelfDirectedModule and
 * DiModule. Callers get the list through getDefinitions and load it into Koin.
 */
package util.investmentdi

import com.calrinor.nl.mobile.payments.core.bundledb.BundlesServer
import com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.GuidedInvestmentModule
import com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.GuidedInvestmentRouteModule
import com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.PortfolioPerformanceRepository
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import util.contract.ContractManager
import util.manager.LogoManager
import util.manager.AccountStore
import util.manager.LogoWorker
import util.loader3.ResponseLoader
import util.investment3.InvestmentController
import util.investment3.InvestmentsPresenter
import util.investments.api.InvestmentApi
import util.investments.network.InvestmentApiClient
import util.locale.LocaleSettings
import util.network.DeviceRegistryService
import util.network.DashboardService
import util.selfdirected.di.DiModule
import util.selfdirected.di.SelfDirectedModule
import util.text2.Translations

object InvestmentModuleDefinitions {
    private val definitions: List<Module> = listOf(
        module {
            // factory builds a new repository on every request, unlike the single definitions
            // below, which Koin creates once.
            factory {
                // The qualifier must match a connection manager registered under exactly this
                // name, or resolution fails when the repository is requested.
                PortfolioPerformanceRepository(
                    get(named("AbnHttpConnectionManager")),
                )
            }

            // One presenter is shared app-wide. Its dependencies are resolved on first request, so
            // InvestmentApi being declared further down does not matter.
            single<InvestmentController> {
                // Arguments must follow the InvestmentsPresenter constructor order; only the
                // LogoManager is looked up by a qualifier name.
                InvestmentsPresenter(
                    get<InvestmentApi>(),
                    get<LogoWorker>(),
                    get<Translations>(),
                    get<AccountStore>(),
                    get<LogoManager>(named("DEFAULT_LOGO_MANAGER")),
                    get<LocaleSettings>(),
                    get<DeviceRegistryService>(),
                    get<DashboardService>(),
                    get<ContractManager>(),
                )
            }

            // Registered under the InvestmentApi type, which is what the presenter above asks for.
            single<InvestmentApi> {
                // Uses the same named connection manager as the repository above, plus a fixed
                // server constant from BundlesServer.
                InvestmentApiClient(
                    get(named("AbnHttpConnectionManager")),
                    get<ResponseLoader>(),
                    get<LocaleSettings>(),
                    BundlesServer.EX_NAMES_SERVER,
                )
            }
        },
        GuidedInvestmentModule.koinModule,
        GuidedInvestmentRouteModule.getModule(),
        SelfDirectedModule.module,
        DiModule.module
    )

    /**
     * Returns the same list instance each time; it is built once, when the object is first
     * accessed.
     */
    fun getDefinitions(): List<Module> = definitions
}
