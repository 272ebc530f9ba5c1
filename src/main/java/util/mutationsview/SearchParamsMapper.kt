/*
 * Converts the overview's UI search parameters into a SearchParams for the contract's IBAN. It
 * copies the query text and amount bounds, picks a transaction type from the credit and debit
 * flags, and sets only the dates that are present.
 */
package util.mutationsview

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationTxType
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.SearchParams
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.mutationsearch.MutationsOverviewUiSearchParameters

class SearchParamsMapper(private val contract: Contract) {

    fun toSearchParams(uiSearchParameters: MutationsOverviewUiSearchParameters): SearchParams {

        val searchParams = SearchParams().apply {
            account = contract.contractIban
            searchText = uiSearchParameters.queryText

            // When both flags are set, the later DEBIT assignment wins; when neither is set,
            // creditTransaction keeps the value SearchParams starts with.
            if (uiSearchParameters.isCredit) {
                creditTransaction = MutationTxType.CREDIT
            }
            if (uiSearchParameters.isDebit) {
                creditTransaction = MutationTxType.DEBIT
            }

            amountFrom = uiSearchParameters.amountFrom
            amountTo = uiSearchParameters.amountTo
        }

        // A null date leaves the matching SearchParams date untouched.
        uiSearchParameters.dateFrom?.let {
            searchParams.setDateFrom(it)
        }
        uiSearchParameters.dateTo?.let {
            searchParams.setDateTo(it)
        }

        return searchParams
    }

}
