package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel

/**
 * Used for determining if the balance graph should be visible: the graph has to be enabled and
 * the account has to be a payment account.
 */
class GraphVisibilityUiModel(
    private val isPaymentAccount: Boolean,
    private val isGraphEnabled: Boolean,
) {
    /**
     * Both flags must hold. A payment account with the graph disabled shows no graph.
     */
    val isGraphVisible
        get() = isGraphEnabled && isPaymentAccount
}
