/*
 * Events from the account switcher sheet: opening, expanding, picking a contract and dismissing
 * it.
 */
package util.accountswitcher.event

import com.calrinor.nl.mobile.payments.shared.models.Contract

sealed class AccountSwitcherEvent {
    object OpenSwitcher : AccountSwitcherEvent()
    object ExpandSheet: AccountSwitcherEvent()
    data class AccountSelected(val selectedContract: Contract): AccountSwitcherEvent()
    object DismissSheet: AccountSwitcherEvent()
}
