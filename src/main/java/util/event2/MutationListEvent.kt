/*
 * Defines a sealed set of mutation-list events. A when over MutationListEvent can therefore be
 * exhaustive, and adding a subclass breaks every such when that lacks an else branch.
 */
package util.event2

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.shared.models.Contract

sealed class MutationListEvent {
    /**
     * Unlike MutationEvent.MutationClicked, this carries the list the clicked item came from
     * alongside the item itself.
     */
    data class MutationClickedWithList(
        val mutation: MutationItem,
        val mutationList: List<MutationItem>
    ) : MutationListEvent()

    data class ContractUpdated(val contract: Contract) : MutationListEvent()

    /**
     * Payload-free events are singleton objects, so they compare by identity and one emission is
     * indistinguishable from the next.
     */
    object SearchOpened : MutationListEvent()

    object SearchCleared : MutationListEvent()

    object ShowAllMutations : MutationListEvent()

    object MutationsLoaded : MutationListEvent()

    object MutationsRefreshed : MutationListEvent()

    object ListScrolled : MutationListEvent()

    data class SearchClicked(val searchTop: Int) : MutationListEvent()
}
