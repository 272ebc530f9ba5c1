/*
 * Defines a sealed set of navigation events: web-item and intent clicks, a successful account edit
 * with its Contract, and a completed savings-goal flow.
 */
package util.event2

import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.router.MutationsOverviewSelfServiceRouter
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType
import com.calrinor.nl.mobile.payments.shared.models.Contract

sealed class NavigationEvent {
    /**
     * The analytics event is nullable, so a click may be routed with no analytics action attached.
     */
    data class OnWebItemClicked(
        val appToWebItemType: AppToWebItemType,
        val tealiumAction: AnalyticsEvent?
    ) : NavigationEvent()

    data class OnIntentButtonClick(
        val intentType: MutationsOverviewSelfServiceRouter.IntentType,
        val tealiumAction: AnalyticsEvent?
    ) : NavigationEvent()

    data class OnAccountEditSuccess(val contract: Contract) : NavigationEvent()

    /**
     * clearSavingTarget defaults to false, so OnSavingsGoalFlowCompleted(true) equals
     * OnSavingsGoalFlowCompleted(true, false).
     */
    data class OnSavingsGoalFlowCompleted(
        val value: Boolean,
        val clearSavingTarget: Boolean = false
    ) : NavigationEvent()
}
