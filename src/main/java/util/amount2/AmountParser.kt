/*
 * Turns free text into an Amount in the default currency by keeping its digits only.
 */
package util.amount2

import android.text.TextUtils
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.core.data.domain.amount.CurrencyRegistry

object AmountParser {

    fun parseAmount(amount: String): Amount? {
        var result: Amount? = null

        // All non-digits are dropped and two zeros are then appended, so "1.250" becomes "1250"
        // and then 125000. A comma is also dropped, so "12,50" becomes 125000. Input with no
        // digits, or too many digits to fit a Long, returns null.
        val number = amount.replace("\\D+".toRegex(), "")

        if (!TextUtils.isEmpty(number)) {
            try {
                // decimal amounts not supported
                val longAmount = "${number}00".toLong()
                result = Amount(longAmount, CurrencyRegistry.DEFAULT_CODE)
            } catch (e: NumberFormatException) {
            }
        }

        return result
    }
}
