/*
 * Lists product groups, with UNKNOWN as the fallback for unrecognised names.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model

enum class NewProductGroup {
    PAYMENT_ACCOUNTS,
    SAVINGS_ACCOUNTS,
    GARNISHMENT_ACCOUNTS,
    VARIABLE_SAVINGS_TOR_FLAT,
    VARIABLE_SAVINGS_TOR_BONUS,
    INVESTMENTS,
    PROFILE_FUND_SETTINGS,
    CREDITS_MAHUKO_REVOLVING,
    CREDITS_ACBS,
    CREDITS_MAHUKO_NON_REVOLVING_AAB,
    CREDIT_CARDS_PRIVATE_AND_RETAIL,
    PAYMENT_SERVICES,
    MORTGAGE,
    UNKNOWN;

    companion object {
        /**
         * Exact, case-sensitive match: "MORTGAGE" maps to MORTGAGE, and "Mortgage" maps to
         * UNKNOWN.
         */
        fun fromValue(value: String): NewProductGroup =
            values().firstOrNull { it.name == value } ?: UNKNOWN
    }
}
