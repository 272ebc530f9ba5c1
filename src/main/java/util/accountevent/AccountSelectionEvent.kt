/*
 * Defines the single event type that carries a chosen permissible account.
 */
package util.accountevent

import com.calrinor.nl.mobile.payments.feature.consentsign.details.data.PermissibleAccount

sealed class AccountSelectionEvent {
    data class AccountSelected(val contract: PermissibleAccount) : AccountSelectionEvent()
}
