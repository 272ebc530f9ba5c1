/*
 * Builds one V2 GET request for a single contract's performance and runs it synchronously through
 * the injected HttpConnectionManager. The contract number and year are written into the endpoint
 * path. The request gets a service version and a JSON content type, then goes to the manager with
 * an ErrorResultParser bound to ContractPerformanceResult and a fresh NewDefaultHttpValidator. The
 * parsed value is cast back to that type, and the method declares ServerDataException.
 */
package util.depot

import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import com.calrinor.nl.mobile.payments.core.network.data.manager.impl.NewDefaultHttpValidator
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.ContractPerformanceResult
import com.eldevex.framework.error.exception.ServerDataException
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol
import util.json5.ErrorResultParser
import util.service.ServiceArguments
import util.service.ServiceEndpoint

class ContractPerformanceClient(
    private val httpManager: HttpConnectionManager,
) {
    @Throws(ServerDataException::class)
    fun fetchContractPerformance(
        contractNumber: String,
        year: String = "0",
    ): ContractPerformanceResult {
        // With the default year, contract "123" resolves to
        // "investmentscontractperformances/123?year=0". Both values are inserted as given, with no
        // encoding.
        val body = ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, ("investmentscontractperformances/$contractNumber?year=$year"))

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
            ErrorResultParser(ContractPerformanceResult::class.java),
            NewDefaultHttpValidator(),
        )

        // This is an unchecked cast, so a value of any other type throws ClassCastException here.
        return response.value as ContractPerformanceResult
    }

    companion object
}
