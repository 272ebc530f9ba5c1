package com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard

/**
 * Data class for Mortgage savings data
 */
data class MortgageSavingsData(
    val targetCapitalAmount: String,
    val remainingAmount: CharSequence,
    val progress: Int
)
