package util.converter

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Currency

/**
 * Formats an amount string for input fields, with a comma and two decimals (e.g. "12.5" gives
 * "12,50"). Null or empty input is given back unchanged.
 */
class ValueConverter : Converter<String, String> {

    override fun convert(input: String?): String? =
        StringConverter().convert(input)?.let { Amount(it, Currency.EURO.code).format(Amount.Delimiter.COMMA) } ?: input
}
