/*
 * Bundles the values for a contract item's accessibility description; amount is nullable, so an
 * item can be described without a figure.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.redesign.ui.uimodel

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import util.state2.UiText

data class ContractItemAccessibilityUiModel(
    val type: AccountAccessibilityType,
    val productName: UiText,
    val customerName: String,
    val number: String,
    val amount: Amount?,
) {
    companion object {
        /**
         * A single shared instance with DEFAULT type, empty texts and no amount; callers needing
         * different values can use copy on it.
         */
        val empty: ContractItemAccessibilityUiModel =
            ContractItemAccessibilityUiModel(
                type = AccountAccessibilityType.DEFAULT,
                productName = UiText.EmptyText,
                customerName = "",
                number = "",
                amount = null,
            )
    }
}
