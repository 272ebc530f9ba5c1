/*
 * Lists contract actions, with UNKNOWN as the fallback for unrecognised names.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model

enum class NewContractAction {
    VIEW_PAYMENTS,
    MANAGE_DOMESTIC_PAYMENTS,
    SIGN_DOMESTIC_PAYMENTS,
    VIEW_WEALTH_OVERVIEW,
    VIEW_PORTFOLIO_OVERVIEW,
    MANAGE_INVESTMENT_ORDERS,
    MANAGE_OPTION_ORDERS,
    VIEW_ORDER_STATUS,
    VIEW_PROFILE_FUND_SETTINGS,
    UNKNOWN;

    companion object {
        /**
         * Matches the exact, case-sensitive constant name, so "view_payments" gives UNKNOWN.
         */
        fun fromValue(value: String): NewContractAction =
            values().firstOrNull { it.name == value } ?: UNKNOWN
    }
}
