/*
 * Event carrying the contract the user picked in the switcher.
 */
package util.accountswitcher.event

import com.calrinor.nl.mobile.payments.shared.models.Contract

sealed class AccountSelectionEvent {
    data class AccountSelected(val contract: Contract) : AccountSelectionEvent()
}
