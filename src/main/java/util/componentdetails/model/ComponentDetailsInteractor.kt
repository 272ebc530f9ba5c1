package util.componentdetails.model

import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageResult
import util.mortgage.ComponentRepository

class ComponentDetailsInteractor constructor(
    private val repository: ComponentRepository,
    private val transformer: MortgageComponentMapper
) {

    /**
     * Errors of this type become an error state instead of reaching the caller; only a failed
     * check below escapes, as IllegalStateException.
     */
    @Throws(com.eldevex.framework.error.exception.ServerDataException::class)
    fun loadComponentDetails(contractId: String, componentId: String): ComponentDetailsUiState {
        return try {
            val mortgageResult: MortgageResult = repository.loadMortgage(contractId)
            transformer.findComponent(mortgageResult, componentId)
        } catch (serverEx: com.eldevex.framework.error.exception.ServerDataException) {
            // An error with code 2 is not expected here
            check(serverEx.c != 2)
            ComponentDetailsUiState.ComponentDetailsError(serverEx.localizedMessage)
        }
    }
}
