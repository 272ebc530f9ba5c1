package util.event2

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import util.mutationsearch.MutationsOverviewUiSearchParameters

sealed class MutationEvent {
    object OpenSearch : MutationEvent()

    data class SearchRequested(val searchParameters: MutationsOverviewUiSearchParameters) : MutationEvent()

    /**
     * Carries only the clicked item; MutationListEvent.MutationClickedWithList also carries the whole
     * list.
     */
    data class MutationClicked(val mutation: MutationItem) : MutationEvent()
}
