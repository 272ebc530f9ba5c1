package util.dashboard4

import com.calrinor.nl.mobile.payments.modules.dashboard.ui.DashboardTab
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import util.state2.UiText
import util.navigation16.NavigationRoute

/**
 * Actions dispatched to the Dashboard to react to changes of the user interface state.
 *
 * @property selectedTab The tab that should be selected in the Dashboard.
 * @property nextNavigationRoute The navigation action that should be initiated.
 * @property analyticsEvent Analytics event tracking for the frontend.
 * @property toastMessage The message content to show as a toast message.
 * */
data class DashboardActions(
    val selectedTab: DashboardTab = DashboardTab.HOME,
    val nextNavigationRoute: NavigationRoute? = null,
    val analyticsEvent: AnalyticsEvent? = null,
    val toastMessage: UiText? = null
)
