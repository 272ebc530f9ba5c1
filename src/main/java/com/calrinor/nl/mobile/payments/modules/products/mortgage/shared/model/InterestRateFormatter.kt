package com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model

import util.accountcard.AmountSpanFormatter

/**
 * Shows a backend rate such as "3.5" with two decimals in Dutch notation; a rate that is not a
 * number gives an empty string.
 */
object InterestRateFormatter {
    fun format(rate: String): String =
        rate.toBigDecimalOrNull()?.let { AmountSpanFormatter.formatTwoDecimals(it) }.orEmpty()
}
