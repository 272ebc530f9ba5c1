/*
 * Screen inputs: Load starts observing accounts; ItemClick carries the tapped account to select.
 */
package util.consentaccounts

import util.consentrepository.SelectablePermissibleAccount

sealed class AccountsIntention {
    object Load: AccountsIntention()
    data class ItemClick(val item: SelectablePermissibleAccount) : AccountsIntention()
}
