/*
 * Fetches one contract's mortgage data from the private HTTPS mortgages v3 endpoint and returns it
 * as a MortgageResult. The value comes straight back from execute, so the caller waits until the
 * request completes.
 */
package util.mortgage3

import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import com.calrinor.nl.mobile.payments.core.network.data.manager.impl.NewDefaultHttpValidator
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageResult
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol
import util.json5.ErrorResultParser
import util.service.ServiceArguments
import util.service.ServiceEndpoint

class MortgageResultFetcher(private val httpConnectionManager: HttpConnectionManager) {

    fun fetchMortgageResult(contractId: String): MortgageResult {
        val requestArguments = ServiceArguments.newGet()
        val endpoint = ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "nl/havikonline/data/mortgages/v3/$contractId")
        val request = AbnHttpRequest(endpoint, requestArguments)
        // The response is parsed with an ErrorResultParser bound to MortgageResult and checked by
        // NewDefaultHttpValidator. The final cast throws if value is null or of another type.
        return httpConnectionManager
            .execute(request, ErrorResultParser(MortgageResult::class.java), NewDefaultHttpValidator())
            .value as MortgageResult
    }
}
