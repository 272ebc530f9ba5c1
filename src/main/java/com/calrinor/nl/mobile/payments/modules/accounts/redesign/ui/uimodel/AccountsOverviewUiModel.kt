/*
 * Holds the ordered item list, mixing headers, contracts and external accounts.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.redesign.ui.uimodel

data class AccountsOverviewUiModel(
    val contractUiModels: List<AccountItemUiModel>,
)
