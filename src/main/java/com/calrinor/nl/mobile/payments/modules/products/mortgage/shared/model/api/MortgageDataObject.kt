/*
 * Moshi-mapped model of a mortgage response: each @Json name is the JSON key its property is read
 * from, and amounts, collateral, loan parts and notifications are parsed into the referenced
 * types. A nested ConstructionDeposit carries its own amounts, transactions and declarations.
 */
package com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api

import com.eldevex.icelibs.validation.data.ValidatedObjectKt
import com.squareup.moshi.Json

/**
 * Callers must null-check the nullable properties, including both Boolean? flags, where null is a
 * separate case from false; loanParts is non-null but may be empty.
 */
data class MortgageDataObject (
        @Json(name = "totalRemainingDebt") val totalRemainingDebt: AmountObject,
        @Json(name = "totalMonthlyPaymentAmount") val totalMonthlyPaymentAmount: AmountObject,
        @Json(name = "contractNr") val contractNr: String,
        @Json(name = "directDebitMandate") val directDebitMandate: String,
        @Json(name = "paymentMethod") val paymentMethod: String?,
        @Json(name = "coDebtorDirectDebitMandate") val coDebtorDirectDebitMandate: String?,
        @Json(name = "realEstateCollateral") val realEstateCollateral: CollateralObject?,
        @Json(name = "constructionDeposit") val constructionDeposit: ConstructionDeposit?,
        @Json(name = "mortgageCheckPossible") val mortgageCheckPossible: Boolean?,
        @Json(name = "myMessagesPossible") val myMessagesPossible: Boolean?,
        @Json(name = "loanParts") val loanParts: List<MortgageComponentObject>,
        @Json(name = "notifications") val notifications: List<String>?,
        @Json(name = "customNotifications") val customNotifications: List<CustomNotification>?
) : ValidatedObjectKt() {
    /**
     * endDate and reimbursementPercentage stay raw strings for consumers to parse;
     * bouwdepotDeclarationsPossible is the only var, so reassigning it changes this data class's
     * equals and hashCode.
     */
    data class ConstructionDeposit (
            @Json(name = "actualAmount") val actualAmount: AmountObject,
            @Json(name = "endDate") val endDate: String,
            @Json(name = "openingAmount") val openingAmount: AmountObject,
            @Json(name = "reservedAmount") val reservedAmount: AmountObject,
            @Json(name = "reimbursementPercentage") val reimbursementPercentage: String,
            @Json(name = "bouwdepotDeclarationsPossible") var bouwdepotDeclarationsPossible: Boolean,
            @Json(name = "transactions") val transactions: List<TransactionObject>,
            @Json(name = "declarations") val declarations: List<Declaration>?
    ) : ValidatedObjectKt()
}
