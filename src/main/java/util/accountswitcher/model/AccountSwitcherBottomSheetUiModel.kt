/*
 * Builds the row list for the account switcher sheet from the current contract and an optional
 * contract list, and holds the contract the user picked.
 */
package util.accountswitcher.model

import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.contractlist.ContractListItem

data class AccountSwitcherBottomSheetUiModel(
    private val currentContract: Contract,
    private val contracts: ArrayList<Contract>? = arrayListOf()
) {
    /**
     * Set by the view model when a contract is picked; read when the sheet is dismissed.
     */
    var selectedContract : Contract? = null

    fun getItems(): List<ContractListItem> {
        val items = mutableListOf<ContractListItem>()
        // A null or empty list yields a single Header row; otherwise a Separator row comes first,
        // then one row per contract, highlighted where contractId equals the current one. For
        // example, contracts [A, B] with B's id current give [Separator, A, B highlighted].
        if (contracts.isNullOrEmpty()) items.add(ContractListItem.Header)
        else {
            items.add(ContractListItem.Separator)

            contracts.forEach {
                with(items) {
                    if (currentContract.contractId == it.contractId)
                        add(ContractListItem.ContractItem(it, isHighlighted = true))
                    else {
                        add(ContractListItem.ContractItem(it, isHighlighted = false))
                    }
                }
            }
        }
        return items
    }
}
