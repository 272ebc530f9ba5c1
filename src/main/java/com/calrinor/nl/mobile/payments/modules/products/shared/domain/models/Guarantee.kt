/*
 * Turns a guarantee code given as text into one of a fixed set of values, with UNKNOWN as the
 * fallback.
 */
package com.calrinor.nl.mobile.payments.modules.products.shared.domain.models

enum class Guarantee(val text: String) {
    NHG("nhg"),
    GEMEENTE("gemeente"),
    NONE("geen"),
    UNKNOWN("")
    ;

    companion object {
        /**
         * Case-insensitive lookup: "NHG" or "nhg" gives NHG, while null or unmatched text such as
         * "x" gives UNKNOWN.
         */
        fun fromText(text: String?): Guarantee {
            return values().firstOrNull { guarantee ->
                guarantee.text.equals(text, ignoreCase = true)
            } ?: UNKNOWN
        }
    }
}
