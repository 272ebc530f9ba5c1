/*
 * Holds one account contract and derives a coarse ContractType from its product group when it is
 * built. It also offers a factory that builds credit-card contracts with placeholder values.
 * contractType is declared in the class body, so the generated equals, hashCode and copy
 * parameters ignore it. copy() still recomputes it because it calls the constructor.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewContractAction
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.Status
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.Balance

data class Contract2(
    val id: String,
    val accountNumber: String? = null,
    val contractNumber: String,
    val isBlocked: Boolean,
    val status: Status,
    val appearanceType: String,
    val customerInterpayName: String,
    val bcNumber: String,
    val balance: Balance?,
    val actions: List<NewContractAction>? = null,
    val buildingBlockId: Long,
    val productName: String,
    val productGroup: NewProductGroup,
    val productId: Long,
    val transferOptions: List<String>? = null,
    val isPreferred: Boolean = false,
    val logoUrl: String? = null,
    val alias: String? = null
) {
    /**
     * Evaluated once per instance from productGroup. Any group not listed here falls through to
     * UNKNOWN.
     */
    val contractType: ContractType = when (productGroup) {
        NewProductGroup.PAYMENT_ACCOUNTS -> ContractType.PAYMENT
        NewProductGroup.GARNISHMENT_ACCOUNTS -> ContractType.GARNISHMENT
        NewProductGroup.SAVINGS_ACCOUNTS,
        NewProductGroup.VARIABLE_SAVINGS_TOR_FLAT,
        NewProductGroup.VARIABLE_SAVINGS_TOR_BONUS -> ContractType.SAVINGS
        NewProductGroup.CREDITS_MAHUKO_REVOLVING,
        NewProductGroup.CREDITS_ACBS,
        NewProductGroup.CREDITS_MAHUKO_NON_REVOLVING_AAB -> ContractType.LOAN
        NewProductGroup.INVESTMENTS,
        NewProductGroup.PROFILE_FUND_SETTINGS -> ContractType.INVESTMENT
        // PAYMENT_SERVICES maps to CREDIT_CARD, not PAYMENT, so those contracts group with cards.
        NewProductGroup.CREDIT_CARDS_PRIVATE_AND_RETAIL,
        NewProductGroup.PAYMENT_SERVICES -> ContractType.CREDIT_CARD
        NewProductGroup.MORTGAGE -> ContractType.MORTGAGE
        else -> ContractType.UNKNOWN
    }

    /**
     * Written by hand: it labels the object "Contract" and leaves out contractType. A new
     * constructor property will not show up here unless it is added by hand.
     */
    override fun toString(): String =
        "Contract(id=$id, accountNumber=$accountNumber, contractNumber=$contractNumber, isBlocked=$isBlocked, " +
            "status=$status, appearanceType=$appearanceType, customerInterpayName=$customerInterpayName, " +
            "bcNumber=$bcNumber, balance=$balance, actions=$actions, buildingBlockId=$buildingBlockId, " +
            "productName=$productName, productGroup=$productGroup, productId=$productId, " +
            "transferOptions=$transferOptions, isPreferred=$isPreferred, logoUrl=$logoUrl, alias=$alias)"

    /**
     * Because the companion is named ContractFactory, callers can use either
     * Contract2.createCreditCardContract or Contract2.ContractFactory.createCreditCardContract.
     */
    companion object ContractFactory {
        fun createCreditCardContract(
            contractId: String,
            contractNumber: String,
            productId: Long,
            isPreferred: Boolean,
            logoUrl: String?,
            alias: String?
        ): Contract2 {
            // Only id, contract number, product id, preference, logo and alias come from the
            // caller. The rest are fixed: active and unblocked, empty strings, bcNumber "0",
            // buildingBlockId 0 and no balance or actions. accountNumber and transferOptions keep
            // their null defaults, and the product group makes contractType CREDIT_CARD.
            return Contract2(
                id = contractId,
                contractNumber = contractNumber,
                isBlocked = false,
                status = Status.ACTIVE,
                appearanceType = "",
                customerInterpayName = "",
                bcNumber = "0",
                balance = null,
                actions = null,
                buildingBlockId = 0,
                productName = "",
                productGroup = NewProductGroup.CREDIT_CARDS_PRIVATE_AND_RETAIL,
                productId = productId,
                isPreferred = isPreferred,
                logoUrl = logoUrl,
                alias = alias
            )
        }
    }
}
