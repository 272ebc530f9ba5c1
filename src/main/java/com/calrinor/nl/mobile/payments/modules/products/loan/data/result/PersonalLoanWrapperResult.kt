/*
 * Pairs a personal loan's contract result with its credit result in one value.
 */
package com.calrinor.nl.mobile.payments.modules.products.loan.data.result

data class PersonalLoanWrapperResult(
    val personalLoanContractResult: PersonalLoanContractResult,
    val personalLoanCreditResult: PersonalLoanCreditResult
)
