/*
 * Refresh signals: two data-free singletons, per-tab list flags, and a contract.
 */
package util.actions

import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.event.Event

sealed class RefreshEffect {
    object RefreshPending : RefreshEffect()

    object RefreshScheduled : RefreshEffect()

    /**
     * One Event-wrapped flag per tab, so each tab is signalled separately.
     */
    data class RefreshLists(
        val mutationsTab: Event<Boolean>,
        val pendingAndRejectedTab: Event<Boolean>,
        val scheduledTab: Event<Boolean>
    ) : RefreshEffect()

    data class RefreshContract(
        val contract: Event<Contract>
    ) : RefreshEffect()
}
