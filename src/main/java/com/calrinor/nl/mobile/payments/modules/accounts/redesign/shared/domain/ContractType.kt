package com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain

/**
 * The different contract types supported.
 */
enum class ContractType {
    PAYMENT,
    SAVINGS,
    LOAN,
    GARNISHMENT,
    INVESTMENT,
    CREDIT_CARD,
    MORTGAGE,
    /**
     * Fallback for product groups that Contract2.contractType does not map.
     */
    UNKNOWN
}
