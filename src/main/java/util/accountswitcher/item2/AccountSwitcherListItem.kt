/*
 * Lists the fixed set of row kinds: one title, one row per account with a flag that picks its
 * layout, and one error row.
 */
package util.accountswitcher.item2

import com.calrinor.nl.mobile.payments.feature.consentsign.details.data.PermissibleAccount

sealed class AccountSwitcherListItem {

    object TitleItem : AccountSwitcherListItem()

    data class PermissibleAccountItem(
        val permissibleAccount: PermissibleAccount,
        val isHighlighted: Boolean
    ) : AccountSwitcherListItem()

    object ErrorItem : AccountSwitcherListItem()

}
