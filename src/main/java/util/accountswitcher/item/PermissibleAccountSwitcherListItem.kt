/*
 * Models the rows of the account switcher list: a title row, an error row, and account rows whose
 * mutable highlight flag picks their layout.
 */
package util.accountswitcher.item

import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result.PermissibleAccount

sealed class PermissibleAccountSwitcherListItem {
    object TitleItem : PermissibleAccountSwitcherListItem()
    object ErrorItem : PermissibleAccountSwitcherListItem()
    data class PermissibleAccountItem(val permissibleAccount: PermissibleAccount, var isHighlighted: Boolean) : PermissibleAccountSwitcherListItem()
}
