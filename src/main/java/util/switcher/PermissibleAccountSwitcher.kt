/*
 * Holds the switchable accounts, the current one and an optional pick, and turns them into list
 * rows.
 */
package util.switcher

import com.calrinor.nl.mobile.payments.feature.consentsign.details.data.PermissibleAccount
import util.accountswitcher.item2.AccountSwitcherListItem

data class PermissibleAccountSwitcher(
    private val currentAccount: PermissibleAccount,
    val permissibleAccounts: List<PermissibleAccount>
) {
    /**
     * Null until an account is chosen. As a body property it is left out of equals, hashCode and
     * toString.
     */
    var selectedAccount: PermissibleAccount? = null

    val currentPermissibleAccount: PermissibleAccount
        get() = currentAccount

    fun buildItems(): List<AccountSwitcherListItem> {
        val list = arrayListOf<AccountSwitcherListItem>()
        // Empty input gives just an error row. Otherwise there is a title row, then one row per
        // account, marked if it equals the current one.
        if (permissibleAccounts.isEmpty()) {
            list.add(AccountSwitcherListItem.ErrorItem)
        } else {
            list.add(AccountSwitcherListItem.TitleItem)
            permissibleAccounts.mapTo(list) { AccountSwitcherListItem.PermissibleAccountItem(it, it == currentAccount) }
        }

        return list
    }

    override fun toString(): String =
        "PermissibleAccountSwitcherUiModel(currentPermissibleAccount=$currentAccount, permissibleAccounts=$permissibleAccounts)"
}
