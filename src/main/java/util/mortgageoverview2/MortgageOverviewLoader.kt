/*
 * Fetches a mortgage result by contract id through the fetcher and hands it to the mapper, which
 * builds the overview content.
 */
package util.mortgageoverview2

import util.mortgage3.MortgageResultFetcher
import com.eldevex.framework.error.exception.ServerDataException
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageResult

class MortgageOverviewLoader(
    private val repository: MortgageResultFetcher,
    private val transformer: MortgageOverviewMapper

) {

    @Throws(ServerDataException::class)
    fun loadOverview(contractId: String): OverviewState {
        try {
            val mortgage = repository.fetchMortgageResult(contractId)
            return transformer.mapOverview(mortgage)
        } catch (e: ServerDataException) {
            throw IllegalStateException()
        }
    }

}
