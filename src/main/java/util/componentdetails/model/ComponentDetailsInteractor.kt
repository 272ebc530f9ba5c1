/*
 * Loads one component as a UI state by fetching the contract's mortgage result and then having the
 * mapper find the component by id. A ServerDataException from either call becomes an error state
 * holding its localized message. Code 2 is the exception: there check throws IllegalStateException
 * instead.
 */
package util.componentdetails.model

import util.mortgage3.MortgageResultFetcher
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageResult

class ComponentDetailsInteractor constructor(
    private val repository: MortgageResultFetcher,
    private val transformer: MortgageComponentMapper
) {

    @Throws(com.eldevex.framework.error.exception.ServerDataException::class)
    fun loadComponentDetails(contractId: String, componentId: String): ComponentDetailsUiState {
        return try {
            val mortgageResult: MortgageResult = repository.fetchMortgageResult(contractId)
            transformer.findComponent(mortgageResult, componentId)
        } catch (serverEx: com.eldevex.framework.error.exception.ServerDataException) {
            // An error with code 2 is not expected here
            check(serverEx.code != 2)
            ComponentDetailsUiState.ComponentDetailsError(serverEx.localizedMessage)
        }
    }
}
