/*
 * Formats a price with exactly two decimals and a comma as decimal separator.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class PriceFormatter {
    fun formatPrice(price: Double): String {
        val df = DecimalFormat("0.00")
        val symbols = DecimalFormatSymbols()
        // For example 12.5 becomes "12,50" and 1234.567 becomes "1234,57", since the pattern has
        // no grouping.
        symbols.decimalSeparator = ','
        df.decimalFormatSymbols = symbols

        return df.format(price)
    }
}
