/*
 * Results of parsing a search query. The amount cases keep the trimmed query next to the parsed
 * amounts, while empty, text and unknown queries carry no data.
 */
package util.search

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount

sealed class ParsedQuery {
    object EmptyQuery : ParsedQuery()
    object TextQuery : ParsedQuery()
    data class SingleAmount(
        val amount: Amount,
        val trimmedQuery: String
    ) : ParsedQuery()

    data class RangeAmount(
        val fromAmount: Amount,
        val toAmount: Amount,
        val trimmedQuery: String
    ) : ParsedQuery()

    data class GreaterOrLessAmount(
        val amount: Amount,
        val signChar: Char,
        val trimmedQuery: String
    ) : ParsedQuery()

    object  UnknownQuery : ParsedQuery()
}
