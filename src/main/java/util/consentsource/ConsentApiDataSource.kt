/*
 * Calls the consent API over HTTPS_PRIVATE with the V2 service version: a GET that reads a consent
 * summary and a POST that patches a consent. Each call fills the CONSENT_ID path placeholder and
 * runs synchronously through HttpConnectionManager with a response parser and a validator.
 * Failures are thrown as ServerDataException. The repository wraps both calls in Rx types
 * subscribed on its scheduler.
 */
package util.consentsource

import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiErrorEnvelope
import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiResult
import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import com.calrinor.nl.mobile.payments.core.network.data.manager.impl.EmptyHttpValidator
import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.shared.data.result.ConsentSummary
import com.google.gson.Gson
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol
import util.consentrequest.PatchConsentRequest
import util.json5.ErrorEnvelopeParser
import util.json5.JsonStreamReader
import util.service.ServiceArguments
import util.service.ServiceEndpoint

class ConsentApiDataSource(
    private val httpManager: HttpConnectionManager
) {

    @Throws(ServerDataException::class)
    fun fetchConsentSummary(consentId: String): ConsentSummary {
        val serviceArguments = ServiceArguments.newGet()

        val serviceEndPoint = ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "consents/{CONSENT_ID}")
        // Substitutes the id into the {CONSENT_ID} placeholder of the endpoint path.
        serviceArguments.addMethodParam("CONSENT_ID", consentId)
        val httpRequestData = AbnHttpRequest(serviceEndPoint, serviceArguments).apply {
            setServiceVersion(AbnHttpRequest.ApiVersion.V2)
        }

        // ErrorEnvelopeParser can yield either the summary or an error envelope, and the when
        // below handles both; this call uses EmptyHttpValidator, unlike the patch call.
        val cafResult = httpManager.execute(
            httpRequestData,
            ErrorEnvelopeParser(ConsentSummary::class.java),
            EmptyHttpValidator
        )
        val result: ApiResult? = cafResult.value

        // An error envelope throws with its first error code, so it relies on at least one error
        // entry; a null value throws without a code; any other result type is reported as a CLIENT
        // error.
        when (result) {
            is ConsentSummary -> return result
            is ApiErrorEnvelope -> throw ServerDataException(
                IceException.IceExceptionType.SERVER, cafResult.position, result.errors[0].code
            )
            null -> throw ServerDataException(IceException.IceExceptionType.SERVER, cafResult.position)
            else -> throw ServerDataException(IceException.IceExceptionType.CLIENT)
        }
    }

    @Throws(ServerDataException::class)
    fun patchConsent(
        consentId: String,
        patchConsentRequest: PatchConsentRequest,
        allowSingleAuthentication: Boolean = false
    ): BaseAbnServerResult {
        // Serializes the request with a new Gson instance into the JSON POST body.
        val body = Gson().toJson(patchConsentRequest)
        val serviceArguments = ServiceArguments.newPost(body)

        val serviceEndPoint = ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "consents/{CONSENT_ID}/patch")
        serviceArguments.addMethodParam("CONSENT_ID", consentId)
        // The header is added only when requested, and only if it is not already set.
        if (allowSingleAuthentication) {
            serviceArguments.addHttpHeaderIfAbsent("allow-single-authentication", "true")
        }

        val httpRequestData = AbnHttpRequest(serviceEndPoint, serviceArguments).apply {
            setContentType("application/json;charset=UTF-8")
            setServiceVersion(AbnHttpRequest.ApiVersion.V2)
        }

        // ConsentResultValidator turns an unauthorized response into a ServerDataException before
        // any parsed result is returned.
        val result = httpManager.execute(
            httpRequestData,
            JsonStreamReader(BaseAbnServerResult::class.java),
            ConsentResultValidator
        ).value

        return result
    }
}
