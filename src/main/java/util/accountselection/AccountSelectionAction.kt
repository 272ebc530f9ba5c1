package util.accountselection

import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result.PermissibleAccount
import util.event.Event

/**
 * Sealed, so a when over these actions must cover every subclass.
 */
sealed class AccountSelectionAction {

    /**
     *  The user selected a permissible account from the list.
     */
    data class AccountSelected(val contract: Event<PermissibleAccount>) : AccountSelectionAction()
}
