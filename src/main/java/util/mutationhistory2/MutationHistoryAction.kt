/*
 * Lists every user intent the mutation history screen can send to its handler; because the class
 * is sealed, a when over it can be exhaustive. Objects are plain signals, while data classes carry
 * the tapped MutationItem, the info-section expansion flag or optional analytics for paging.
 */
package util.mutationhistory2

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase

sealed class MutationHistoryAction {
    object RefreshMutations : MutationHistoryAction()
    object ShowFilters : MutationHistoryAction()
    object ClearFilters : MutationHistoryAction()
    object ShowSearch : MutationHistoryAction()
    object DismissSearch : MutationHistoryAction()

    /**
     * Both analytics fields default to null, so more history can be requested with no event
     * attached.
     */
    data class LoadMoreMutationHistory(
        val analyticsAction: AnalyticsActionCase? = null,
        val tealiumAction: AnalyticsEvent? = null
    ) : MutationHistoryAction()

    object LoadMutationDetailsPdf : MutationHistoryAction()

    object CloseDetails : MutationHistoryAction()
    data class NavigateToMutationHistoryDetails(val mutation: MutationItem) : MutationHistoryAction()

    data class ToggleInfoTextSection(val isExpanded: Boolean) : MutationHistoryAction()
    object ExportMutationHistory : MutationHistoryAction()
}
