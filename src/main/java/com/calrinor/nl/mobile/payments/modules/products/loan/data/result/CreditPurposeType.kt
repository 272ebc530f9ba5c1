/*
 * Enumerates the purpose a personal loan credit was taken for, as held in
 * PersonalLoanCreditResult.creditPurpose. Moshi maps each constant to and from the exact string in
 * its @Json annotation, so renaming a constant leaves the wire form unchanged while its annotation
 * stays.
 */
package com.calrinor.nl.mobile.payments.modules.products.loan.data.result

import com.squareup.moshi.Json

enum class CreditPurposeType {

    /**
     * Nothing in this enum routes unmatched payload values here; only the literal string UNKNOWN
     * decodes to this constant.
     */
    @Json(name = "UNKNOWN")
    UNKNOWN,

    @Json(name = "CAR")
    CAR,

    @Json(name = "BOAT")
    BOAT,

    @Json(name = "CARAVAN")
    CARAVAN,

    @Json(name = "MOTOR")
    MOTOR,

    @Json(name = "RENOVATION")
    RENOVATION,

    @Json(name = "REFINANCE_OTHER_LOAN")
    REFINANCE_OTHER_LOAN,

    @Json(name = "DEBT_RESTRUCTURE")
    DEBT_RESTRUCTURE,

    @Json(name = "TAX_PAYMENT")
    TAX_PAYMENT,

    @Json(name = "BUSINESS")
    BUSINESS,

    @Json(name = "HOUSE_PURCHASE")
    HOUSE_PURCHASE,

    @Json(name = "FINANCING_COST_MORTGAGE")
    FINANCING_COST_MORTGAGE,

    @Json(name = "DEBT_FINANCING")
    DEBT_FINANCING,

    @Json(name = "ADDITIONAL_HOUSING_COST")
    ADDITIONAL_HOUSING_COST,

    @Json(name = "HOUSEHOLD_COST")
    HOUSEHOLD_COST,

    @Json(name = "EXTRA_FINANCE")
    EXTRA_FINANCE,

    @Json(name = "RENOVATE_SECOND_HOUSE")
    RENOVATE_SECOND_HOUSE,

    @Json(name = "STUDY")
    STUDY,

    @Json(name = "OTHERE_BIG_PURCHASE")
    OTHERE_BIG_PURCHASE,

    @Json(name = "OTHERS")
    OTHERS
}
