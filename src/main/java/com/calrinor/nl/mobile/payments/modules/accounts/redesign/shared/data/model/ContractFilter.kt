/*
 * Holds the criteria for selecting contracts: optional contract IDs, the product groups to include
 * and the contract actions to request. Product groups fall back to a fixed default set when none
 * are given, and the action list always covers every known action.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model

import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.Contract.ProductGroup
import com.calrinor.nl.mobile.payments.shared.models.Contract.ProductGroup.CREDITS_ACBS
import com.calrinor.nl.mobile.payments.shared.models.Contract.ProductGroup.CREDITS_MAHUKO_NON_REVOLVING_AAB
import com.calrinor.nl.mobile.payments.shared.models.Contract.ProductGroup.CREDITS_MAHUKO_REVOLVING
import com.calrinor.nl.mobile.payments.shared.models.Contract.ProductGroup.INVESTMENTS
import com.calrinor.nl.mobile.payments.shared.models.Contract.ProductGroup.MORTGAGE
import com.calrinor.nl.mobile.payments.shared.models.Contract.ProductGroup.PAYMENT_ACCOUNTS
import com.calrinor.nl.mobile.payments.shared.models.Contract.ProductGroup.PROFILE_FUND_SETTINGS
import com.calrinor.nl.mobile.payments.shared.models.Contract.ProductGroup.SAVINGS_ACCOUNTS
import com.calrinor.nl.mobile.payments.shared.models.Contract.ProductGroup.VARIABLE_SAVINGS_TOR_BONUS
import com.calrinor.nl.mobile.payments.shared.models.Contract.ProductGroup.VARIABLE_SAVINGS_TOR_FLAT

class ContractFilter(
    val contractIds: Set<String>? = null,
    productGroups: Array<ProductGroup>? = null
) {
    /**
     * Every ContractAction except UNKNOWN, computed per instance; callers cannot narrow it.
     */
    val contractActions =
        Contract.ContractAction.values().filter { it != Contract.ContractAction.UNKNOWN }

    /**
     * The constructor argument shadows this property; null and an empty array both select the ten
     * defaults.
     */
    val productGroups = if (productGroups.isNullOrEmpty()) DEFAULT_PRODUCT_GROUPS else productGroups

    companion object {
        /**
         * Used as a whole whenever no product groups are passed, in the order written.
         */
        private val DEFAULT_PRODUCT_GROUPS = arrayOf(
            PAYMENT_ACCOUNTS,
            SAVINGS_ACCOUNTS,
            CREDITS_MAHUKO_REVOLVING,
            CREDITS_ACBS,
            CREDITS_MAHUKO_NON_REVOLVING_AAB,
            VARIABLE_SAVINGS_TOR_FLAT,
            VARIABLE_SAVINGS_TOR_BONUS,
            INVESTMENTS,
            PROFILE_FUND_SETTINGS,
            MORTGAGE,
        )
    }
}
