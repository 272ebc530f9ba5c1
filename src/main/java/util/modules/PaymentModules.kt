/*
 * Wires the payment feature's dependency graph in Koin, binding service, repository, presenter and
 * analytics interfaces to concrete classes. A single builds one instance per Koin container when
 * it is first requested. A factory builds a new instance on every resolution. Each untyped get()
 * is resolved from the constructor's parameter type, so each of those types must be resolvable
 * from the container or resolution fails.
 */
package util.modules

import android.preference.PreferenceManager
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.PaymentSummaryPresenter
import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.TaskListPresenter
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.paymentanalytics2.PaymentAnalyticsTracker
import util.paymentservice.PaymentInstructionService
import util.paymentrest.PaymentInstructionRestClient
import util.paymentservice2.ContractPaymentStore
import util.paymentservice2.PaymentEligibilityListener
import util.paymentservice2.PaymentRepository
import util.paymentservice2.PaymentServiceApi
import util.payment.InstantPaymentTooltips
import util.payment.PaymentDetailsCache
import util.payment.PaymentService
import util.payment.PendingPaymentsPresenter
import util.payment.ScheduledPaymentsPresenter
import util.paymentanalytics.AnalyticsListener
import util.paymentanalytics.DelegatingEventDispatcher
import util.paymentdetails.TaskListFacade
import util.paymentdetails.TaskListOverviewPresenter
import util.maintenance.viewmodel.MaintenanceViewModel
import util.signinganalytics.SigningAnalyticsTracker
import util.tasklistview.TaskListView
import util.tracker.StateTracker
import util.network.DeviceRegistryService
import util.network.DocumentUriProvider
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import util.text2.Translations
import util.manager.LogoManager
import util.manager.LogoWorker
import util.accountswitcher.usecase.AccountSwitcherToggle
import util.contract.ContractManager

// Koin definitions for the payment feature.
object PaymentModules {

    /**
     * Each definition lambda runs only when its type is first requested, so a missing dependency
     * shows up at resolution time, not when this list is built.
     */
    val modules = listOf(module {

        single<PaymentInstructionService> {
            // The connection manager is found by its string qualifier, which must exactly match
            // the name it was registered under.
            PaymentInstructionRestClient(
                get(named("AbnHttpConnectionManager"))
            )
        }
        // As a factory, each injection gets a new toggle wrapping whatever FeatureToggleChecker
        // the container provides.
        factory<AccountSwitcherToggle> {
            AccountSwitcherToggle(get<FeatureToggleChecker>())
        }
        single<PaymentServiceApi> {
            // Only ContractManager is typed explicitly; the other five arguments are inferred from
            // PaymentService's parameter types, and callers must request PaymentServiceApi, not
            // PaymentService.
            PaymentService(
                get(),
                get(),
                get<ContractManager>(),
                get(),
                get(),
                get()
            )
        }
        // Because this is a factory, the two repository singletons below each receive their own
        // PaymentDetailsCache instead of sharing one.
        factory<ContractPaymentStore> {
            PaymentDetailsCache()
        }

        // Two repository implementations, told apart by their qualifiers.
        single<PaymentRepository>(qualifier = named("ScheduledPaymentsManagerImpl")) {
            // Neither PaymentRepository binding is unqualified, so requesting PaymentRepository
            // without one of these two names fails.
            ScheduledPaymentsPresenter(
                get(),
                get<LogoWorker>(),
                get<ContractManager>(),
                get<ContractPaymentStore>(),
                get<LogoManager>(named("DEFAULT_LOGO_MANAGER")),
                get(),
                get()
            )
        }
        single<PaymentRepository>(qualifier = named("RejectedAndInProgressPaymentsManagerImpl")) {
            // Uses the same argument list as the scheduled variant, including the logo manager
            // registered under DEFAULT_LOGO_MANAGER.
            PendingPaymentsPresenter(
                get(),
                get<LogoWorker>(),
                get<ContractManager>(),
                get<ContractPaymentStore>(),
                get<LogoManager>(named("DEFAULT_LOGO_MANAGER")),
                get(),
                get()
            )
        }
        single<PaymentEligibilityListener> {
            InstantPaymentTooltips(
                PreferenceManager.getDefaultSharedPreferences(androidContext()),
                get()
            )
        }

        factory<PaymentSummaryPresenter> {
            // Every summary presenter shares the one PaymentServiceApi singleton.
            PaymentSummaryPresenter(get<PaymentServiceApi>())
        }
        factory<TaskListPresenter> {
            TaskListOverviewPresenter(
                get<TaskListView>(),
                get<DeviceRegistryService>(),
                get<StateTracker>(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }

        factory<TaskListFacade> {
            TaskListFacade(
                get<DocumentUriProvider>(),
                get(),
                get(),
                get(),
                get()
            )
        }

        single<SigningAnalyticsTracker> {
            SigningAnalyticsTracker(get())
        }
        single<AnalyticsListener> {
            // The dispatcher gets a one-element list, and because it is a single, its
            // PaymentAnalyticsTracker is created once along with it.
            DelegatingEventDispatcher(listOf(PaymentAnalyticsTracker(get())))
        }

        // The viewModel DSL ties each instance to the requesting owner's ViewModel lifecycle
        // rather than to the container.
        viewModel {
            MaintenanceViewModel(
                get<Translations>(),
                get<Analytics>()
            )
        }
    })
}
