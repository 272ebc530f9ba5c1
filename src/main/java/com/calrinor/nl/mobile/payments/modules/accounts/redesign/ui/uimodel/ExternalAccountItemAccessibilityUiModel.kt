/*
 * Groups an external account's balance loading state, name, number and optional amount into one
 * data class with value-based equality.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.redesign.ui.uimodel

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.ExternalAccount

data class ExternalAccountItemAccessibilityUiModel(
    val balanceLoadingState: ExternalAccount.BalanceLoadingState,
    val name: String,
    val number: String,
    val amount: Amount?
)
