/*
 * Runs the suspend DepotApi calls on DispatcherProvider.io. Each call goes through safeApiCall,
 * and mapRequiredPayload is applied to the outcome. The depot-details call forwards the caller's
 * request unchanged. The contracts call sends the V2 apiValue as the version header, together with
 * a query map that this class builds itself.
 */
package util.depot

import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.request.DepotDetailsRequest
import com.calrinor.nl.mobile.payments.shared.models.Contract
import kotlinx.coroutines.withContext
import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.dispatchers.DispatcherProvider

class DepotDetailsRepository(private val api: DepotApi) {

    /**
     * The return type is inferred from mapRequiredPayload, so it follows whatever that helper
     * returns for CommonApiResult<DepotDetailsResult>.
     */
    suspend fun getDepotDetails(payload: DepotDetailsRequest) = withContext(DispatcherProvider.io) {
        safeApiCall {
                api.fetchDepotDetails(payload)
            }.mapRequiredPayload()
    }

    /**
     * This reaches the same "contracts" resource as ContractsNetworkClient but through Retrofit,
     * and its query differs: productBuildingBlocks is "8" only, plus action filters.
     */
    suspend fun getInvestments() = withContext(DispatcherProvider.io) {
        safeApiCall {
                api.fetchContracts(
                    AbnHttpRequest.ApiVersion.V2.apiValue,
                    buildQueryParams(),
                )
            }.mapRequiredPayload()
    }

    private fun buildQueryParams(): Map<String, String> {
        val includeActionNames =
            listOf(
                Contract.ContractAction.VIEW_PORTFOLIO_OVERVIEW,
                Contract.ContractAction.MANAGE_INVESTMENT_ORDERS,
                Contract.ContractAction.MANAGE_OPTION_ORDERS,
            ).joinToString("")

        // Retrofit's QueryMap writes each entry as a separate query parameter, so this map fixes
        // the complete query for every contracts call.
        val queryParams =
            mapOf(
                "excludeBlocked" to "false",
                "includeActionNames" to includeActionNames,
                "includeActions" to "BASIC",
                "productBuildingBlocks" to "8",
            )

        return queryParams
    }
}
