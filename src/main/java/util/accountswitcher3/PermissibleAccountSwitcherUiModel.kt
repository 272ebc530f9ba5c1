package util.accountswitcher3

import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result.PermissibleAccount
import util.accountswitcher.item.PermissibleAccountSwitcherListItem

/**
 *  The UI model representing the list of available permissible accounts
 *  to select from.
 *
 *  @property currentPermissibleAccount The current permissible account.
 *  @property permissibleAccounts The list of available permissible accounts.
 */
data class PermissibleAccountSwitcherUiModel(
    private val currentPermissibleAccount: PermissibleAccount,
    private val permissibleAccounts: ArrayList<PermissibleAccount>
) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it; buildItems never
     * reads it.
     */
    var selectedAccount: PermissibleAccount? = null
    /**
     *  Builds the list of permissible account items.
     *
     *  @return An error item if there are no accounts, otherwise a title item followed by
     *  a [PermissibleAccountSwitcherListItem] per account, the current one highlighted.
     */
    fun buildItems(): List<PermissibleAccountSwitcherListItem> = arrayListOf<PermissibleAccountSwitcherListItem>().apply {
        // An empty list yields only the error item, with no title item.
        if (permissibleAccounts.isEmpty()) {
            add(PermissibleAccountSwitcherListItem.ErrorItem)
        } else {
            add(PermissibleAccountSwitcherListItem.TitleItem)
            permissibleAccounts.forEach { account ->
                val isHighlighted = account == currentPermissibleAccount
                // Compared by equals, so every entry equal to the current account is highlighted,
                // duplicates included.
                add(PermissibleAccountSwitcherListItem.PermissibleAccountItem(account, isHighlighted))
            }
        }
    }
}
