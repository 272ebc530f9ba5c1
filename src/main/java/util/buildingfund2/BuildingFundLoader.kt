package util.buildingfund2

import com.eldevex.framework.error.exception.ServerDataException
import util.mortgage.ComponentRepository

class BuildingFundLoader(
        private val repository: ComponentRepository,
        private val transformer: MortgageDepositMapper) {

    /**
     * Server data failures become an error model; any other exception propagates to the caller.
     */
    fun loadDeclaration(contractId: String): BuildingFundUiState {
        return try {
            val declarationResult = repository.getMortgageResult(contractId)
            transformer.mapConstructionDeposit(declarationResult)
        } catch (exception: ServerDataException) {
            // Error code 2 is not expected here
            check(exception.code != 2)
            BuildingFundUiState.BuildingFundErrorUiModel(exception.localizedMessage)
        }
    }
}
