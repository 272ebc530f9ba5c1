/*
 * Models an account held at another provider along with its consent state. balanceLoadingState is
 * derived from consentExpired and balance on every read and is never stored.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.Balance

/**
 * External Account domain model.
 */
data class ExternalAccount(
    val id: String,
    val provider: Provider,
    val accountNumber: String,
    val label: String,
    val balance: Balance?,
    val balanceHref: String?,
    val transactionsHref: String?,
    val providerOfferingId: String?,
    val consentExpired: Boolean
) {
    /**
     * Order matters: expired consent wins even when a balance is present. A null balance means
     * still loading, and Balance.NOT_AVAILABLE means an error.
     */
    val balanceLoadingState: BalanceLoadingState
        get() = when {
            consentExpired -> BalanceLoadingState.CONSENT_EXPIRED
            balance == null -> BalanceLoadingState.BALANCE_LOADING
            balance == Balance.NOT_AVAILABLE -> BalanceLoadingState.BALANCE_ERROR
            else -> BalanceLoadingState.BALANCE_LOADED
        }

    enum class BalanceLoadingState {
        BALANCE_LOADED,
        BALANCE_LOADING,
        BALANCE_ERROR,
        CONSENT_EXPIRED
    }

    data class Provider(
        val id: String,
        val name: String
    )
}
