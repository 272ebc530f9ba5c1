package com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard

/**
 * Data class for Mortgage details
 */
data class MortgageData(
    val totalDebtAmount: String,
    val payedAmount: String,
    val remainingAmount: CharSequence,
    val progress: Int,
    val mortgageNumber: String
)
