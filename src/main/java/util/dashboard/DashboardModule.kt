/*
 * Registers the Koin dependency definitions for the dashboard screen: the view model factories,
 * the fragment factory that receives them, and a chain of use cases built inline. Each `factory`
 * definition builds a fresh instance every time it is resolved. The DashboardTabsBadgesViewModel
 * is obtained by resolving its own Factory definition and calling create, so both definitions must
 * sit in the same graph.
 */
package util.dashboard

import android.os.Build
import com.calrinor.nl.mobile.payments.modules.dashboard.ui.ChildFragmentFactory
import com.calrinor.nl.mobile.payments.modules.dashboard.ui.DashboardFragmentFactory
import com.calrinor.nl.mobile.payments.modules.dashboard.ui.DashboardTabsBadgesViewModel
import com.calrinor.nl.mobile.payments.modules.dashboard.ui.DashboardViewModel
import com.calrinor.nl.mobile.payments.modules.dashboard.ui.UnreadMessagesBadgeViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import util.dashboard2.CreateDashboardActionsUseCase
import util.dashboard2.GetExternalDashboardActionsUseCase
import util.dashboard2.GetInternalDashboardActionsUseCase
import util.dashboard2.GetNextUnreadBankMailInAppAlertUseCase
import util.dashboard2.ShouldShowFingerprintOnboardingUseCase
import util.dashboard2.ShouldShowOutOfBandUseCase
import util.extensions.toSingletonList
import util.navigation16.NavigationRouteEmitter
import util.tracking8.AnalyticsTracker

object DashboardModule {
    val modules = module {
        // Because this is a factory, every resolution of NavigationRouteEmitter gets its own
        // instance rather than a shared one.
        factory<NavigationRouteEmitter> { NavigationRouteEmitter() }
        factory<DashboardViewModel.Factory> {
            // These use cases are constructed by hand rather than registered, so each new
            // DashboardViewModel.Factory gets its own copies that no other definition can resolve.
            val nextUnreadBankMailAlertUseCase = GetNextUnreadBankMailInAppAlertUseCase(bankMailAlertsManager = get())
            val shouldShowOutOfBandUseCase = ShouldShowOutOfBandUseCase(outOfBandFlow = get())
            // The device's SDK level is read here and passed in as a plain value, so the use case
            // itself never touches Build.
            val shouldShowFingerprintOnboardingUseCase = ShouldShowFingerprintOnboardingUseCase(
                currentSdkVersion = Build.VERSION.SDK_INT,
                accountStore = get(),
                fingerprintManager = get()
            )
            // Built from the three use cases above, which is why they have to be created first.
            val getInternalDashboardActionsUseCase = GetInternalDashboardActionsUseCase(
                nextUnreadBankMailAlertUseCase,
                shouldShowOutOfBandUseCase,
                shouldShowFingerprintOnboardingUseCase
            )
            val getExternalDashboardActionsUseCase = GetExternalDashboardActionsUseCase()
            val createDashboardActionsUseCase = CreateDashboardActionsUseCase(
                getExternalDashboardActionsUseCase = getExternalDashboardActionsUseCase,
                getInternalDashboardActionsUseCase = getInternalDashboardActionsUseCase
            )
            // A new AnalyticsTracker is wrapped around the resolved analytics dependency for each
            // factory instance.
            DashboardViewModel.Factory(
                navigationRouteEmitter = get(),
                deviceSessionService = get(),
                createDashboardActionsUseCase = createDashboardActionsUseCase,
                tracker = AnalyticsTracker(analytics = get()),
            )
        }

        factory<UnreadMessagesBadgeViewModel.Factory> {
            UnreadMessagesBadgeViewModel.Factory(
                taskListRepository = get(),
                taskListView = get(),
                bankMailRepository = get()
            )
        }
        factory<DashboardTabsBadgesViewModel.Factory> {
            DashboardTabsBadgesViewModel.Factory(
                featureToggleChecker = get(),
                chatNotificationBadgeController = get()
            )
        }
        // Delegates to the Factory defined above, so this view model is built the same way as its
        // manual construction path, but its lifetime is tied to the requesting ViewModel owner.
        viewModel<DashboardTabsBadgesViewModel> {
            get<DashboardTabsBadgesViewModel.Factory>().create()
        }
        factory { ChildFragmentFactory() }

        // All four arguments are resolved by type from the container, and resolution fails if any
        // of them has no matching definition.
        factory<DashboardFragmentFactory> {
            DashboardFragmentFactory(
                childFragmentFactory = get(),
                dashboardViewModelProvider = get(),
                messageBadgeViewModelProvider = get(),
                tabsBadgesViewModelProvider = get()
            )
        }
    }.toSingletonList()
}
