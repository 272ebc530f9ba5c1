/*
 * Fetches agreement and insurance data over HTTP for callers of AgreementDataSource. Each method
 * builds a GET request for its endpoint and hands it, with a JSON stream reader, to the inherited
 * execute. It then returns the parsed value, and server errors reach the caller as
 * ServerDataException.
 */
package util.insurance

import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement
import com.eldevex.framework.error.exception.ServerDataException
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol
import util.agreementdata.CustomerAgreementsResult
import util.agreementdata.InsuranceResult
import util.network.AbstractNetworkService
import util.json5.JsonStreamReader
import util.service.ServiceArguments
import util.service.ServiceEndpoint

class InsuranceRequestService(httpManager: HttpConnectionManager) : AbstractNetworkService(httpManager), AgreementDataSource {

    /**
     * This is a getter, not a stored field, so each access creates a new ServiceEndpoint for the
     * insurance path.
     */
    private val insuranceUrl: ServiceEndpoint
        get() = ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "liabilityinsurances/retrieveInsurance")

    /**
     * Every call sends a new request, and nothing is cached.
     */
    @Throws(ServerDataException::class)
    override fun getCustomerAgreements(): CustomerAgreementsResult {
            val serviceArgs = ServiceArguments.newGet()
            val request = AbnHttpRequest(CustomerAgreementsEndpoint.agreementsUrl, serviceArgs)
            // The version must be set before execute, since that is where the request is sent.
            request.setServiceVersion(AbnHttpRequest.ApiVersion.V2)

            // The reader is tied to the result class, so the response body is parsed straight into
            // a CustomerAgreementsResult.
            val reader = JsonStreamReader(CustomerAgreementsResult::class.java)
            return execute(request, reader).value
        }

    @Throws(ServerDataException::class)
    override fun getInsurance(agreement: Agreement): InsuranceResult {
        val serviceArgs = ServiceArguments.newGet()
        val request = AbnHttpRequest(insuranceUrl, serviceArgs)

        val reader = JsonStreamReader(InsuranceResult::class.java)
        return execute(request, reader).value
    }
}
