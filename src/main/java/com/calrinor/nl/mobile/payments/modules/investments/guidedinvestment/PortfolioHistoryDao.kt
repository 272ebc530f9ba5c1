/*
 * Fetches the portfolio history of one contract through HttpConnectionManager. It builds a GET
 * request on the private HTTPS protocol with the contract number in the path, asks for service
 * version V2 with a JSON content type, parses the reply with ErrorResultParser and returns the
 * parsed value.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment

import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import com.calrinor.nl.mobile.payments.core.network.data.manager.impl.NewDefaultHttpValidator
import com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.data.result.PortfolioHistoryResult
import com.eldevex.framework.error.exception.ServerDataException
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol
import util.json5.ErrorResultParser
import util.service.ServiceArguments
import util.service.ServiceEndpoint

class PortfolioHistoryDao(
        private val httpManager: HttpConnectionManager) {

    @Throws(ServerDataException::class)
    fun getHistory(contractNumber: String): PortfolioHistoryResult {
        // The contract number is placed into the path as given.
        val endPoint = ServiceEndpoint(
                NetworkProtocol.HTTPS_PRIVATE,
                "portfoliohistory/${contractNumber}")
        val request = AbnHttpRequest(endPoint, ServiceArguments.newGet()).apply {
            setServiceVersion(AbnHttpRequest.ApiVersion.V2)
            setContentType("application/json;charset=UTF-8")
        }
        val parser = ErrorResultParser(PortfolioHistoryResult::class.java)
        // The parsed value is cast to PortfolioHistoryResult, and the cast throws
        // ClassCastException if it has another type.
        return httpManager.execute(request, parser, NewDefaultHttpValidator()).value as PortfolioHistoryResult
    }
}
