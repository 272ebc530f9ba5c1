/*
 * Gathers the Koin modules for the self-service area into one list: product modules defined
 * elsewhere, an inline module with two factory bindings, and then LoanModule.modules appended at
 * the end.
 */
package util.di5

import com.calrinor.nl.mobile.payments.modules.products.account.AccountModuleHolder
import com.calrinor.nl.mobile.payments.modules.products.insurance.TravelInsuranceModuleHolder
import com.calrinor.nl.mobile.payments.modules.products.liability.LiabilityModule
import com.calrinor.nl.mobile.payments.modules.products.loan.LoanModule
import org.koin.dsl.module
import org.koin.core.qualifier.named
import util.insurance.AgreementDataSource
import util.insurance.InsuranceRequestService
import util.network.DashboardService
import util.products.ProductsOverviewModule
import util.viewmodel2.AgreementProductLoader
import util.viewmodel2.ProductLoader
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager

object SelfServiceModule {
    val definitions = listOf(
        ProductsOverviewModule.getModule(),
        AccountModuleHolder.module,
        LiabilityModule.liabilityModule,
        TravelInsuranceModuleHolder.module,
        module {
            // This is a factory binding, so each lookup builds a new InsuranceRequestService on
            // the HttpConnectionManager registered under this name.
            factory<AgreementDataSource> {
                InsuranceRequestService(
                    httpManager = get<HttpConnectionManager>(named("AbnHttpConnectionManager"))
                )
            }

            // Each lookup calls DashboardService.clearNotifications() and passes its return value
            // to the loader, so that call runs every time a loader is built.
            factory<ProductLoader> {
                AgreementProductLoader(
                    get(),
                    get<DashboardService>().clearNotifications()
                )
            }
        }
    ) + LoanModule.modules
}
