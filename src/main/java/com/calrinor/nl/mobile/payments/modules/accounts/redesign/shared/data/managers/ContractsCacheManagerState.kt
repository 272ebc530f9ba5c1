package com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.managers

/**
 * States of the cache
 */
enum class ContractsCacheManagerState {
    /**
     * Contracts loaded
     */
    CONTRACTS_LOADED,

    /**
     * Credit cards loaded
     */
    CREDIT_CARDS_LOADED,
}
