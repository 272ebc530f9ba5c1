package com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api

import com.eldevex.icelibs.validation.data.ValidatedObjectKt
import com.squareup.moshi.Json

/*
    Mortgage component.
 */
data class MortgageComponentObject(
    @Json(name = "loanPartNumber")
    val loanPartNumber: String,
    @Json(name = "description")
    val description: String?,
    @Json(name = "redemptionMethod")
    val redemptionMethod: String,
    @Json(name = "remainingDebt")
    val remainingDebt: AmountObject?,
    @Json(name = "principalSum")
    val principalSum: AmountObject?,
    @Json(name = "loanPartEnddate")
    val loanPartEnddate: String,
    @Json(name = "monthlyPaymentAmount")
    val monthlyPaymentAmount: AmountObject?,
    @Json(name = "monthlyExtraRedemptionAmount")
    val monthlyExtraRedemptionAmount: AmountObject?,
    @Json(name = "loanPartStatus")
    val loanPartStatus: String?,
    @Json(name = "mutationPossibilities")
    val mutationPossibilities: List<MutationPossibilityObject>?,
    @Json(name = "interestRate")
    val interestRate: String,
    @Json(name = "fixedInterestPeriodDescription")
    val fixedInterestPeriodDescription: String?,
    @Json(name = "loanFixedInterestPeriodEndDate")
    val loanFixedInterestPeriodEndDate: String?,
    @Json(name = "publicGuarantee")
    val publicGuarantee: String? = null,
    @Json(name = "savingsAccount")
    val savingsAccount: SavingsAccount? = null,
    @Json(name = "mortgageType")
    val mortgageType: String? = null,
    @Json(name = "fixedInterestPeriod")
    val fixedInterestPeriod: Int? = null,
    @Json(name = "considerationInterestType")
    val considerationInterestType: String? = null,
    @Json(name = "startDateConsiderationInterest")
    val startDateConsiderationInterest: String? = null) : ValidatedObjectKt()
