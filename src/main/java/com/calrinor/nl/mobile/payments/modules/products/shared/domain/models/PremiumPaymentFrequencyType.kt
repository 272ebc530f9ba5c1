/*
 * Converts the premium payment frequency strings found in JSON into enum values.
 */
package com.calrinor.nl.mobile.payments.modules.products.shared.domain.models

enum class PremiumPaymentFrequencyType(val jsonValue: String) {
    MONTHLY_PAYMENT("Monthly"),
    ANNUAL_PAYMENT("Annually"),
    UNKNOWN("")
    ;

    companion object {
        /**
         * Exact, case-sensitive match: "Monthly" maps to MONTHLY_PAYMENT, but "monthly" or null
         * falls back to UNKNOWN.
         */
        fun fromJsonValue(value: String?): PremiumPaymentFrequencyType {
            return values().firstOrNull { frequency ->
                value == frequency.jsonValue
            } ?: UNKNOWN
        }
    }
}
