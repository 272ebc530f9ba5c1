/*
 * Fetches the mortgage result for a contract and maps it to a building fund UI state. A
 * ServerDataException becomes an error model carrying its localized message.
 */
package util.buildingfund2

import util.mortgage3.MortgageResultFetcher
import com.eldevex.framework.error.exception.ServerDataException

class BuildingFundLoader(
        private val repository: MortgageResultFetcher,
        private val transformer: MortgageDepositMapper) {

    fun loadDeclaration(contractId: String): BuildingFundUiState {
        // Only ServerDataException is caught. Any other exception, or an IllegalStateException
        // from the check on code 2, reaches the caller.
        return try {
            val declarationResult = repository.fetchMortgageResult(contractId)
            transformer.mapConstructionDeposit(declarationResult)
        } catch (exception: ServerDataException) {
            // Error code 2 is not expected here
            check(exception.code != 2)
            BuildingFundUiState.BuildingFundErrorUiModel(exception.localizedMessage)
        }
    }
}
