/*
 * Supplies account rows to a delegate-based list; its one view type is registered at construction
 * with the row layout and AccountViewHolder.
 */
package util.consentaccounts

import com.calrinor.nl.mobile.payments.R
import util.consentrepository.SelectablePermissibleAccount
import util.delegate.DelegateAdapter
import util.delegate.LayoutDelegate

class AccountsAdapter : DelegateAdapter() {

    companion object {
        private const val TYPE_ACCOUNT = 0
    }

    init {
        registerDelegate(TYPE_ACCOUNT, LayoutDelegate(::AccountViewHolder, R.layout.accounts_list_row))
    }

    /**
     * Any other kind of item throws, so every item given to this adapter must be a
     * SelectablePermissibleAccount.
     */
    override fun getItemViewType(position: Int) = when (val item = items[position]) {
        is SelectablePermissibleAccount -> TYPE_ACCOUNT
        else -> error("Unknown viewType. Position: $position, item: $item")
    }
}
