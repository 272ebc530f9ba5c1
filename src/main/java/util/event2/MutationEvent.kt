package util.event2

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import util.id.MutationsOverviewSearchParameters

sealed class MutationEvent {
    object OpenSearch : MutationEvent()

    data class OnSearch(val uiSearchParameters: MutationsOverviewSearchParameters) : MutationEvent()

    /**
     * Carries only the clicked item; MutationListEvent.OnMutationClicked also carries the whole
     * list.
     */
    data class OnMutationClicked(val mutation: MutationItem) : MutationEvent()
}
