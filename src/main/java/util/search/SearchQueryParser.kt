/*
 * Classifies a search query into a ParsedQuery. The patterns are checked in a fixed order, and the
 * first one that fully matches decides the result. The amount cases parse with the default
 * currency code, and any exception thrown while parsing turns the result into UnknownQuery.
 */
package util.search

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.core.data.domain.amount.CurrencyRegistry.DEFAULT_CODE
import util.search.ParsedQuery.EmptyQuery
import util.search.ParsedQuery.GreaterOrLessAmount
import util.search.ParsedQuery.RangeAmount
import util.search.ParsedQuery.SingleAmount
import util.search.ParsedQuery.TextQuery
import util.search.ParsedQuery.UnknownQuery
import java.util.regex.Pattern

class SearchQueryParser {
    fun parse(query: String): ParsedQuery {
        // Strips leading and trailing characters whose code is at or below a space, control
        // characters included.
        val trimmedQuery = query.trim { it <= ' ' }

        return try {
            when {
                trimmedQuery.isEmpty() -> EmptyQuery

                AMOUNT_PATTERN.matcher(trimmedQuery).matches() -> SingleAmount(
                    amount = Amount.parse(trimmedQuery.replace("", ""), DEFAULT_CODE),
                    trimmedQuery = trimmedQuery
                )

                // Only the parts before and after the first "-" are used. For example, "10-20"
                // gives from "10" and to "20".
                RANGE_PATTERN.matcher(trimmedQuery).matches() -> trimmedQuery.split("-").let { (from, to) ->
                    RangeAmount(
                        fromAmount = Amount.parse(from.replace("", ""), DEFAULT_CODE),
                        toAmount = Amount.parse(to.replace("", ""), DEFAULT_CODE),
                        trimmedQuery = trimmedQuery
                    )
                }

                SIGNED_AMOUNT_PATTERN.matcher(trimmedQuery).matches() -> GreaterOrLessAmount(
                    amount = Amount.parse(trimmedQuery.substring(1, trimmedQuery.length).replace("", ""), DEFAULT_CODE),
                    signChar = trimmedQuery[0],
                    trimmedQuery = trimmedQuery
                )

                TEXT_PATTERN.matcher(trimmedQuery).matches() -> TextQuery

                else -> UnknownQuery
            }
        } catch (e: Exception) {
            // Parse failures, including a split that yields fewer than two parts, end up here.
            UnknownQuery
        }
    }

    /**
     * Compiled once and shared by every parser instance.
     */
    private companion object {
        private val TEXT_PATTERN = Pattern.compile("")

        private val AMOUNT_PATTERN = Pattern.compile("")

        private val RANGE_PATTERN = Pattern.compile("")

        private val SIGNED_AMOUNT_PATTERN =
            Pattern.compile("")
    }
}
