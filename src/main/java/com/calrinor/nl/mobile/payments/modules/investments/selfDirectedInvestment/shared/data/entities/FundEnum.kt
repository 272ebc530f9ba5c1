package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities

enum class FundEnum {
    STOCK,
    OPTION,
    FUND,
    BOND,
    FUTURE,
    OTHER;

    companion object {

        /**
         * A null input gives null. Otherwise the match is exact and case-sensitive against the
         * constant names: "BOND" gives BOND, while "bond" or "CASH" fall back to OTHER.
         */
        fun fromString(string: String?): FundEnum? {
            if (string != null) {
                var value: FundEnum? = FundEnum.values().firstOrNull {
                    it.toString() == string
                }

                if (value == null) {
                    value = OTHER
                }

                return value
            }
            return null
        }

    }
}
