/*
 * Closed set of mutations overview events: refresh and paging triggers, list scrolling and clicks,
 * and graph interactions. Only OnRefresh has a default, which shows the main loading indicator
 * unless told otherwise.
 */
package util.event2

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem

sealed class MutationsOverviewEvent {

    data class OnRefresh(
        val shouldShowMainLoadingIndicator: Boolean = true,
    ) : MutationsOverviewEvent()

    object OnBottomReached : MutationsOverviewEvent()

    object OnRetry : MutationsOverviewEvent()

    object OnViewCreated : MutationsOverviewEvent()

    /* Mutation list view events */
    data class OnMutationListViewScrollEvent(
        val highlightedIndex: Int,
    ) : MutationsOverviewEvent()

    data class OnMutationClicked(
        val mutation: MutationItem,
        val mutationList: List<MutationItem>,
    ) : MutationsOverviewEvent()

    /* Graph view events */
    data class OnGraphViewScrollEvent(
        val highlightedIndex: Float,
    ) : MutationsOverviewEvent()

    /**
     * A graph scroll carries a fractional Float index, while a gesture carries a whole-step Int
     * delta.
     */
    data class OnGraphGestureEvent(
        val indexDelta: Int,
    ) : MutationsOverviewEvent()
}
