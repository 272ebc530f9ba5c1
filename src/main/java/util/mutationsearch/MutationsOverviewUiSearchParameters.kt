/*
 * Immutable search filter state whose defaults give an empty query, both flags false and open
 * amount and date ranges, so copy() can change single fields.
 */
package util.mutationsearch

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount

data class MutationsOverviewUiSearchParameters(
    val queryText: String = "",
    val shouldLoadMore: Boolean = false,
    val isCredit: Boolean = false,
    val isDebit: Boolean = false,
    val amountFrom: Amount? = null,
    val amountTo: Amount? = null,
    val dateFrom: Long? = null,
    val dateTo: Long? = null,
)
