/*
 * Fetches the performance of one portfolio contract over the shared HTTP manager. The call sends a
 * V2 JSON GET to a private HTTPS endpoint whose path ends in the contract number. It parses the
 * reply, with error handling, into a PortfolioPerformanceResult, and runs synchronously on the
 * caller's thread.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment

import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import com.calrinor.nl.mobile.payments.core.network.data.manager.impl.NewDefaultHttpValidator
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.PortfolioPerformanceResult
import com.eldevex.framework.error.exception.ServerDataException
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol
import util.json5.ErrorResultParser
import util.service.ServiceArguments
import util.service.ServiceEndpoint

class PortfolioPerformanceRepository(
        private val httpManager: HttpConnectionManager) {

    /**
     * Server and parsing errors surface as ServerDataException rather than a null result.
     */
    @Throws(ServerDataException::class)
    fun fetchPortfolioPerformance(contractNumber: String): PortfolioPerformanceResult {
        val endPoint = ServiceEndpoint(
                NetworkProtocol.HTTPS_PRIVATE,
                "portfolioperformances/${contractNumber}")
        val argument = ServiceArguments.newGet()
        val request = AbnHttpRequest(endPoint, argument).apply {
            setServiceVersion(AbnHttpRequest.ApiVersion.V2)
            setContentType("application/json;charset=UTF-8")
        }
        val parser = ErrorResultParser(PortfolioPerformanceResult::class.java)
        // The executed value is cast, so the parser must yield a PortfolioPerformanceResult.
        return httpManager.execute(request, parser, NewDefaultHttpValidator()).value as PortfolioPerformanceResult
    }

    companion object {
    }

}
