/*
 * Mutable income display data: a visibility flag and a label string.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm

data class IncomeDetails(
    var showIncome: Boolean = false,
    var incomeLevel: String = "",
)
