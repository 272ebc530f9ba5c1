/*
 * Fetches the contract list with one V2 GET request on the fixed path
 * "contracts?productBuildingBlocks=8,42", run synchronously through the injected
 * HttpConnectionManager. The request is built the same way as the other depot clients here: a
 * ServiceEndpoint on HTTPS_PRIVATE, GET arguments, then a version and content type set on the
 * AbnHttpRequest. The response is parsed by an ErrorEnvelopeParser bound to ContractsResult,
 * checked by NewDefaultHttpValidator, and its value is cast to ContractsResult.
 */
package util.depot

import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import com.calrinor.nl.mobile.payments.core.network.data.manager.impl.NewDefaultHttpValidator
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.ContractsResult
import com.eldevex.framework.error.exception.ServerDataException
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol
import util.json5.ErrorEnvelopeParser
import util.service.ServiceArguments
import util.service.ServiceEndpoint

class ContractsNetworkClient(
    private val httpManager: HttpConnectionManager,
) {
    @Throws(ServerDataException::class)
    fun fetchContracts(): ContractsResult {
        // The two constants join around "?" to give the full relative path
        // "contracts?productBuildingBlocks=8,42", with no per-call input.
        val body =
            ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "${ENDPOINT_CONTRACTS}?${QUERY_PARAMETER_PRODUCT_BUILDING_BLOCKS}")

        val request = ServiceArguments
            .newGet()
            .let { args ->
                AbnHttpRequest(body, args).apply {
                    setServiceVersion(AbnHttpRequest.ApiVersion.V2)
                    setContentType("application/json;charset=UTF-8")
                }
            }

        val response = httpManager.execute(
            request,
            ErrorEnvelopeParser(ContractsResult::class.java),
            NewDefaultHttpValidator(),
        )

        // This is an unchecked cast, so a parsed value of another type throws ClassCastException.
        return response.value as ContractsResult
    }

    companion object {
        private const val ENDPOINT_CONTRACTS = "contracts"
        /**
         * This is a pre-encoded query fragment that asks for building blocks 8 and 42 in a single
         * parameter.
         */
        private const val QUERY_PARAMETER_PRODUCT_BUILDING_BLOCKS = "productBuildingBlocks=8,42"
    }
}
