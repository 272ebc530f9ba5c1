/*
 * Holds a personal loan's credit figures as decoded from an API response, implementing ApiResult
 * like PersonalLoanContractResult. Balances, payments and interest are Doubles, while creditAmount
 * is an Int, and creditPurpose is decoded through CreditPurposeType's @Json names.
 */
package com.calrinor.nl.mobile.payments.modules.products.loan.data.result

import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiResult
import com.squareup.moshi.Json

/**
 * Only nextPaymentDate, the two settlement account fields, monthlyInterestPercentage and
 * creditDuration are nullable, so callers must handle those five being null; every other field,
 * including the month counts, is declared non-null.
 */
data class PersonalLoanCreditResult(

    @Json(name = "numberOfMonths")
    val numberOfMonths: Int,

    @Json(name = "creditAmount")
    val creditAmount: Int,

    @Json(name = "nextPaymentDate")
    val nextPaymentDate: String?,

    @Json(name = "creditBalance")
    val creditBalance: Double,

    @Json(name = "settlementAccountNumber")
    val settlementAccountNumber: String?,

    @Json(name = "settlementAccountHolderName")
    val settlementAccountHolderName: String?,
    @Json(name = "productCode")
    val productCode: String,

    @Json(name = "creditPurpose")
    val creditPurpose: CreditPurposeType,

    @Json(name = "monthlyPayment")
    val monthlyPayment: Double,

    @Json(name = "nextPaymentAmount")
    val nextPaymentAmount: Double,

    @Json(name = "annualInterestPercentage")
    val annualInterestPercentage: Double,

    @Json(name = "creditBalanceWithoutInterest")
    val creditBalanceWithoutInterest: Double,

    @Json(name = "remainingNumberOfMonths")
    val remainingNumberOfMonths: Int,

    @Json(name = "theoreticalTerm")
    val theoreticalTerm: Int,

    @Json(name = "advancePaymentAmount")
    val advancePaymentAmount: Double,

    @Json(name = "availableWithdrawalAmount")
    val availableWithdrawalAmount: Double,

    @Json(name = "arrearsAmount")
    val arrearsAmount: Double,

    @Json(name = "monthlyInterestPercentage")
    val monthlyInterestPercentage: Float?,

    @Json(name = "creditDuration")
    val creditDuration: Int?,
) : ApiResult
