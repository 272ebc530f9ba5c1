/*
 * Holds a QR transaction's payee, description and amount limits as Long values, with the currency
 * defaulting to EUR.
 */
package com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain

data class QrTransactionInfo(
    val amountChangeable: Boolean,
    val beneficiary: String?,
    val description: String? = "",
    val minAllowedAmount: Long = 1L,
    val maxAllowedAmount: Long? = 0L,
    val amount: Long?,
    val currency: String = "EUR"
)
