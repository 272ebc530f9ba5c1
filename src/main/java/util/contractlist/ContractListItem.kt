package util.contractlist

import com.calrinor.nl.mobile.payments.shared.models.Contract

/**
 *  Sealed class of the items rendered in a list of contracts
 *
 *  [ContractItem] - A Contract item to render (highlight flag marks the item)
 */
sealed class ContractListItem {

    /**
     * isHighlighted is a var, so the highlight can change without building a new item.
     */
    data class ContractItem(
            val contract: Contract,
            var isHighlighted: Boolean
    ) : ContractListItem()

    /**
     * Header and Separator carry no data, so each is one shared instance.
     */
    object Header : ContractListItem()
    object Separator : ContractListItem()

}
