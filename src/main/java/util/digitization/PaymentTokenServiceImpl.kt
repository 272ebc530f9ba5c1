/*
 * Implements the payment-token backend calls. Each call is sent as a single HTTP request over
 * NetworkProtocol.HTTPS_PRIVATE to a path under paymenttokens/v2. Every method follows the same
 * sequence: build a ServiceEndpoint from the path, wrap GET, POST, PUT or DELETE ServiceArguments
 * in an AbnHttpRequest, mark it as UTF-8 JSON, and pass it to the inherited execute with a
 * JsonStreamReader for the expected result type. The sign, confirm and delete calls send the model
 * data classes, turned into JSON by Gson, as their bodies. No state is kept between calls beyond
 * the HttpConnectionManager handed to the base class.
 */
package util.digitization

import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import com.google.gson.GsonBuilder
import com.eldevex.framework.error.exception.ServerDataException
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol
import util.api.PaymentTokenService
import util.availablepans.ActivateGooglePayResult
import util.availablepans.AvailablePansResult
import util.availablepans.CardPredigitizationResult
import util.availablepans.TokenStatusResult
import util.digitization.model.GooglePayConfirmation
import util.digitization.model.GooglePayDeleteToken
import util.digitization.model.GooglePaySignItemsParams
import util.json5.JsonStreamReader
import util.network.AbstractNetworkService
import util.service.ServiceArguments
import util.service.ServiceEndpoint

/**
 * The manager is only passed up to AbstractNetworkService. Every request goes through its execute,
 * which pairs the request with a parser and yields a response whose value is returned.
 */
class PaymentTokenServiceImpl(httpManager: HttpConnectionManager) : PaymentTokenService, AbstractNetworkService(httpManager) {
    
    /**
     * /v2/predigitization/{partyId}/sign
     */
    @Throws(ServerDataException::class)
    override fun signItems(partyId: String, params: GooglePaySignItemsParams): ActivateGooglePayResult {
        val endpoint: ServiceEndpoint = ServiceEndpoint(
            NetworkProtocol.HTTPS_PRIVATE,
            "paymenttokens/v2/predigitization/$partyId/sign",
        )
        
        // A new Gson with default settings uses the data class field names as JSON keys, so
        // renaming a field in GooglePaySignItemsParams changes the request body. Null fields are
        // left out by Gson's defaults.
        val gson = GsonBuilder().create()
        val jsonBody = gson.toJson(params)
        
        // The serialized params become the POST body, and the content type set below declares it
        // as JSON.
        val arguments: ServiceArguments = ServiceArguments.newPost(jsonBody)
        val request = AbnHttpRequest(endpoint, arguments)
        request.setContentType("application/json;charset=UTF-8")
        
        // The parser is bound to the concrete result class so that execute can turn the response
        // stream into an ActivateGooglePayResult.
        val responseParser: JsonStreamReader<ActivateGooglePayResult> = JsonStreamReader<ActivateGooglePayResult>(
            ActivateGooglePayResult::class.java
        )
        
        // The caller receives only the parsed body. Errors come back as the declared
        // ServerDataException.
        val networkResponse = execute(request, responseParser)
        return networkResponse.value
    }
    
    /**
     * /v2/predigitization/{partyId}?digitizationRequestId={digitizationRequestId}
     */
    @Throws(ServerDataException::class)
    override fun getDigitizationStatus(partyId: String, digitizationRequestId: String): CardPredigitizationResult {
        // The query string is part of the path text, so digitizationRequestId is inserted as
        // given. For partyId "P1" and request id "R9", the path is
        // paymenttokens/v2/predigitization/P1?digitizationRequestId=R9.
        val endpoint: ServiceEndpoint = ServiceEndpoint(
            NetworkProtocol.HTTPS_PRIVATE,
            "paymenttokens/v2/predigitization/$partyId?digitizationRequestId=$digitizationRequestId",
        )
        val arguments: ServiceArguments = ServiceArguments.newGet()
        val request = AbnHttpRequest(endpoint, arguments)
        request.setContentType("application/json;charset=UTF-8")
        
        val responseParser: JsonStreamReader<CardPredigitizationResult> = JsonStreamReader<CardPredigitizationResult>(
            CardPredigitizationResult::class.java
        )
        
        val networkResponse = execute(request, responseParser)
        return networkResponse.value
    }
    
    /**
     * /v2/availablePans
     */
    @Throws(ServerDataException::class)
    override fun getAvailablePans(): AvailablePansResult {
        val endpoint: ServiceEndpoint = ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "paymenttokens/v2/availablePans")
        val arguments: ServiceArguments = ServiceArguments.newGet()
        val request = AbnHttpRequest(endpoint, arguments)
        request.setContentType("application/json;charset=UTF-8")
        
        val responseParser: JsonStreamReader<AvailablePansResult> = JsonStreamReader<AvailablePansResult>(
            AvailablePansResult::class.java
        )
        
        val networkResponse = execute(request, responseParser)
        return networkResponse.value
    }
    
    /**
     * /v2/{tokenId}
     */
    @Throws(ServerDataException::class)
    override fun getPaymentTokenDetails(tokenId: String): TokenStatusResult {
        val endpoint: ServiceEndpoint = ServiceEndpoint(
            NetworkProtocol.HTTPS_PRIVATE,
            "paymenttokens/v2/$tokenId",
        )
        val arguments: ServiceArguments = ServiceArguments.newGet()
        val request = AbnHttpRequest(endpoint, arguments)
        request.setContentType("application/json;charset=UTF-8")
        
        val responseParser: JsonStreamReader<TokenStatusResult> = JsonStreamReader<TokenStatusResult>(
            TokenStatusResult::class.java
        )
        
        val networkResponse = execute(request, responseParser)
        return networkResponse.value
    }
    
    /**
     * /v2/predigitization/{partyId}/confirm/{digitizedTokenId}
     */
    @Throws(ServerDataException::class)
    override fun confirmDigitization(partyId: String, digitizedTokenId: String, params: GooglePayConfirmation): BaseAbnServerResult {
        val endpoint: ServiceEndpoint = ServiceEndpoint(
            NetworkProtocol.HTTPS_PRIVATE,
            "paymenttokens/v2/predigitization/$partyId/confirm/$digitizedTokenId",
        )
        val gson = GsonBuilder().create()
        val jsonBody = gson.toJson(params)
        // This call uses PUT, not POST, for the confirmation body. PredigitizationToken.reason is
        // nullable, and Gson's defaults omit it from the JSON when it is null.
        val arguments: ServiceArguments = ServiceArguments.newPut(jsonBody)
        val request = AbnHttpRequest(endpoint, arguments)
        request.setContentType("application/json;charset=UTF-8")
        
        // Parses the response body
        val responseParser: JsonStreamReader<BaseAbnServerResult> = JsonStreamReader<BaseAbnServerResult>(BaseAbnServerResult::class.java)
        
        // The BaseAbnServerResult value is returned unchanged, leaving the caller to inspect it.
        val networkResponse = execute(request, responseParser)
        return networkResponse.value
    }
    
    /**
     * /v2
     */
    @Throws(ServerDataException::class)
    override fun deletePaymentToken(params: GooglePayDeleteToken) {
        val endpoint: ServiceEndpoint = ServiceEndpoint(
            NetworkProtocol.HTTPS_PRIVATE,
            "paymenttokens/v2",
        )
        val gson = GsonBuilder().create()
        val jsonBody = gson.toJson(params)
        // The token to delete travels in the request body rather than the path. That is why this
        // DELETE uses newDeleteWithBody against the bare paymenttokens/v2 path.
        val arguments: ServiceArguments = ServiceArguments.newDeleteWithBody(jsonBody)
        
        val request = AbnHttpRequest(endpoint, arguments)
        request.setContentType("application/json;charset=UTF-8")
        
        val responseParser: JsonStreamReader<BaseAbnServerResult> = JsonStreamReader<BaseAbnServerResult>(BaseAbnServerResult::class.java)
        // The parsed result is discarded, so the call either returns normally or fails with
        // whatever execute throws.
        execute(request, responseParser)
    }
    
    companion object
}
