/*
 * Screen events for the mutations overview, mostly data-free singletons; only tab selection,
 * header-update checks and tooltip events carry data.
 */
package util.event2

import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.MutationsOverviewViewModel

sealed class OverviewEvent {
    object OnScreenLoaded : OverviewEvent()
    object OnScreenResumed : OverviewEvent()

    data class OnTabSelected(val tab: MutationsOverviewViewModel.MutationTab) : OverviewEvent()
    object OnAccountSelected : OverviewEvent()
    object OnMenuToggled : OverviewEvent()
    object OnFilterApplied : OverviewEvent()
    object OnSortChanged : OverviewEvent()
    object OnBackPressed : OverviewEvent()

    object OnSearchCleared : OverviewEvent()
    object OnPullToRefresh : OverviewEvent()
    /**
     * updateBalance defaults to false, so a bare OnCheckForHeaderUpdate() carries false unless
     * true is passed.
     */
    data class OnCheckForHeaderUpdate(val updateBalance: Boolean = false) : OverviewEvent()

    /**
     * Launch and dismissal carry the same tooltip suffix type.
     */
    data class OnToolTipLaunched(val type: MutationsOverviewViewModel.AnalyticsTooltipSuffix) : OverviewEvent()
    data class OnToolTipDismissed(val type: MutationsOverviewViewModel.AnalyticsTooltipSuffix) : OverviewEvent()

    object OnPageLeft : OverviewEvent()
}
