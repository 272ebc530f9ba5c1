/*
 * Carries the beneficiary IBAN, ordering IBAN and execution date for an account-switching
 * validation.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.dao.request

data class AccountSwitchingValidationRequestBody(
    val beneficiaryIBAN: String,
    val orderingIBAN: String,
    val executionDate: String
)
