/*
 * Lists the events an accounts list can send: clicks and long clicks carry the tapped contract or
 * external account, while sort, refresh, reload, filter and search carry nothing.
 */
package util.nav

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.Contract2
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.ExternalAccount

sealed class AccountsListEvent {
    data class OnContractItemClicked(val contract: Contract2) : AccountsListEvent()

    data class OnContractItemLongClicked(val contract: Contract2) : AccountsListEvent()

    /**
     * Data-less events are singletons, so equality is identity.
     */
    object Sort : AccountsListEvent()

    data class OnExternalAccountItemClicked(val externalAccount: ExternalAccount) :
        AccountsListEvent()

    data class OnExternalAccountItemLongClicked(val externalAccount: ExternalAccount) :
        AccountsListEvent()

    object Refresh : AccountsListEvent()

    object Reload : AccountsListEvent()

    object Filter2 : AccountsListEvent()

    object Search : AccountsListEvent()
}
