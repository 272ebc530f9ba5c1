/*
 * Fetches contract data from the contracts API on the IO dispatcher and returns it as
 * Result<ContractResult>. Each public method builds a query-parameter map, calls one ContractsApi
 * endpoint with the V2 API version inside safeApiCall, then applies mapRequiredPayload to the
 * outcome. General queries take their parameters from NewContractQueryParams, while credit card
 * queries send a fixed parameter set keyed by the given number to the fallback endpoint.
 */
package util.contracts3

import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewContractQueryParams
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.ContractResult
import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.dispatchers.DispatcherProvider
import util.parcel.CollectionUtils
import util.reload.Result
import kotlinx.coroutines.withContext

class ContractsService(
    private val contractRequestApi: ContractsApi,
) {
    suspend fun getContractResult(queryParams: NewContractQueryParams): Result<ContractResult> {
        // withContext moves the network call onto the IO dispatcher, so callers can suspend here
        // from any coroutine context.
        return withContext(DispatcherProvider.io) {
            safeApiCall<ContractResult> {
                contractRequestApi.getContracts(
                    AbnHttpRequest.ApiVersion.V2.apiValue,
                    buildContractQueryParams(queryParams)
                )
            }.mapRequiredPayload()
        }
    }

    suspend fun getCreditCardContractResult(csisNumber: String): Result<ContractResult> {
        return withContext(DispatcherProvider.io) {
            safeApiCall<ContractResult> {
                contractRequestApi.getContractsFallback(
                    AbnHttpRequest.ApiVersion.V2.apiValue,
                    buildCreditCardQueryParams(csisNumber)
                )
            }.mapRequiredPayload()
        }
    }

    private fun buildCreditCardQueryParams(csisNumber: String): Map<String, String> {
        // Only the number varies; the groups, building block, excluded statuses and blocked
        // filtering are the same for every credit card request.
        return mutableMapOf(
            "bcNumber" to csisNumber,
            "productBuildingBlocks" to "129",
            "productGroups" to CollectionUtils.join(
                listOf(NewProductGroup.CREDIT_CARDS_PRIVATE_AND_RETAIL, NewProductGroup.PAYMENT_SERVICES)
            ),
            "excludeStatus" to "STATUS_INCOMPLETE,STATUS_QUOTATION,STATUS_EXPIRED",
            "excludeBlocked" to "true",
        )
    }

    private fun buildContractQueryParams(queryParams: NewContractQueryParams): Map<String, String> {
        // productGroups and includeActionNames are required fields and are always put in the map.
        val params = mutableMapOf<String, String>(
            "productGroups" to queryParams.productGroups,
            "includeActionNames" to queryParams.includeActionNames
        )

        // Optional filters are only sent when set
        queryParams.contractIds?.let { params["contractIds"] = it }
        queryParams.productBuildingBlocks?.let { params["productBuildingBlocks"] = it }
        queryParams.includeActions?.let { params["includeActions"] = it }
        queryParams.excludeStatus?.let { params["excludeStatus"] = it }
        queryParams.excludeBlocked?.let { params["excludeBlocked"] = it }
        // Example: with contractIds set and the other four optional fields null, the map holds
        // three keys: productGroups, includeActionNames and contractIds.
        return params
    }
}
