/*
 * Turns a list of selectable accounts into a Single of one account, used as the flatMap step of
 * getFirstSelectedAccount. Example: [A unselected, B selected] gives B, and [A, B] both unselected
 * gives A.
 */
package util.consentrepository

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

// Picks the selected account, falling back to the first one
object DefaultAccountSelector : Function<List<SelectablePermissibleAccount>, SingleSource<SelectablePermissibleAccount>> {
    override fun apply(selectablePermissibleAccounts: List<SelectablePermissibleAccount>): SingleSource<SelectablePermissibleAccount> =
        if (selectablePermissibleAccounts.isNotEmpty()) {
            val selectedAccount: SelectablePermissibleAccount =
                selectablePermissibleAccounts.find(SelectablePermissibleAccount::selected)
                    ?: selectablePermissibleAccounts[0]
            Single.just(selectedAccount)
        } else {
            // An empty list fails the returned Single instead of throwing from apply.
            Single.error(NullPointerException("There must be at least one account"))
        }
}
