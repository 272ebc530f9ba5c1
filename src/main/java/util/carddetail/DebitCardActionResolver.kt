/*
 * Maps a card state to the actions the user is offered for it. A flag decides whether a blocked
 * card can be unblocked.
 */
package util.carddetail

import com.calrinor.nl.mobile.payments.modules.pim.detail.domain.model.DebitCardAction
import com.calrinor.nl.mobile.payments.modules.pim.overview.model.CardState

internal class DebitCardActionResolver {
    fun getAvailableActions(state: CardState, isUnblockable: Boolean): List<DebitCardAction> =
        when (state) {
            CardState.ACTIVATED -> listOf(DebitCardAction.BLOCK, DebitCardAction.REPLACE)
            // A blocked card that cannot be unblocked gets no actions at all, not even
            // replacement.
            CardState.BLOCKED -> if (isUnblockable) {
                listOf(DebitCardAction.UNBLOCK, DebitCardAction.REPLACE)
            } else {
                emptyList()
            }
            CardState.INACTIVE -> listOf(DebitCardAction.REPLACE)
            CardState.TERMINATED -> emptyList()
        }
}
