/*
 * Implements IdinRepository over private HTTPS endpoints through AbstractNetworkService.execute,
 * with one request per call. Each method builds a ServiceEndpoint path, GET or POST
 * ServiceArguments and an AbnHttpRequest. It then parses the response with a reader matched to the
 * expected result type. POST bodies are serialized with Gson or written as a literal string, and
 * sent as JSON. The fetch and opt-in calls return the parsed value, accept checks a status, and
 * reject returns nothing.
 */
package util.idinnetwork

import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.request.IdinOptInRequest
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.request.IssuingRequest
import com.google.gson.GsonBuilder
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol
import util.network.AbstractNetworkService
import util.idinadapter.IdinAttributeSetAdapter
import util.idinresult.IssuingRequestInfoResult
import util.idinresult.IssuingRequestResult
import util.idinresult.OptInResult
import util.json5.JsonStreamReader
import util.service.ServiceArguments
import util.service.ServiceEndpoint
import util.idinrepository.IdinRepository

class IdinHttpRepository(httpManager: HttpConnectionManager) : AbstractNetworkService(httpManager), IdinRepository {

    companion object {}

    /**
     * This fixed path is reused by every opt-in post; the other endpoints embed a request id, so
     * they are built per call.
     */
    private val optInPath = ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "bankid/optin/patch");

    override fun acceptRequest(requestId: String?, request: IssuingRequest) {
        // A null requestId is interpolated into the path as the text "null".
        val endpoint = ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "bankidrequests/$requestId/acceptance");
        val serviceArguments = ServiceArguments.newPost(GsonBuilder().create().toJson(request));
        val httpRequest = AbnHttpRequest((endpoint), serviceArguments);
        httpRequest.setContentType("application/json;charset=UTF-8");
        val jsonStreamReader = JsonStreamReader(BaseAbnServerResult::class.java);
        val result = execute(httpRequest, jsonStreamReader);

        // Any value other than 201 in the result's position is treated as failure and thrown as a
        // NETWORK ServerDataException.
        if (result.position != 201) {
            throw ServerDataException(IceException.IceExceptionType.NETWORK);
        }
    }

    override fun rejectRequest(rejectAll: Boolean, requestId: String?) {
        // rejectAll picks a path with the id after "rejection" instead of before it. The body is
        // an empty IssuingRequestRejection object either way, and the result is not checked.
        val endpoint = ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, if (rejectAll) "bankidrequests/rejection/$requestId" else "bankidrequests/$requestId/rejection");
        val request = "{\n   \"IssuingRequestRejection\" : {\n   }\n}\n"
        val serviceArguments = ServiceArguments.newPost(request);
        val httpRequest = AbnHttpRequest(endpoint, serviceArguments);
        httpRequest.setContentType("application/json;charset=UTF-8");
        val jsonStreamReader = JsonStreamReader(BaseAbnServerResult::class.java);

        execute(httpRequest, jsonStreamReader);
    }

    override fun fetchRequest(requestInfoParams: String): IssuingRequestResult {
        val endpoint = ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "bankidrequests/$requestInfoParams");
        val serviceArguments = ServiceArguments.newGet();
        // includeActions=BASIC is added only for this fetch. Its response is parsed by
        // IdinAttributeSetAdapter rather than a plain JsonStreamReader.
        serviceArguments.addQueryParam("includeActions", "BASIC");
        val httpRequest = AbnHttpRequest(endpoint, serviceArguments);
        val jsonStreamReader = IdinAttributeSetAdapter();
        val response = execute(httpRequest, jsonStreamReader);

        return response.value;
    }

    override fun fetchRequestInfo(requestInfoParams: String): IssuingRequestInfoResult{
        val endpoint = ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "bankidrequestinfos/$requestInfoParams");
        val serviceArguments = ServiceArguments.newGet();
        val httpRequest = AbnHttpRequest(endpoint, serviceArguments);
        // Request info is parsed by a plain JsonStreamReader and sent without extra query
        // parameters.
        val jsonStreamReader = JsonStreamReader(IssuingRequestInfoResult::class.java);
        val response = execute(httpRequest, jsonStreamReader);

        return response.value;
    }

    override fun postOptIn(idinOptInRequest: IdinOptInRequest): OptInResult {
        val serviceArguments = ServiceArguments.newPost(GsonBuilder().create().toJson(idinOptInRequest));
        val httpRequest = AbnHttpRequest(optInPath, serviceArguments);
        httpRequest.setContentType("application/json;charset=UTF-8");
        val jsonStreamReader = JsonStreamReader(OptInResult::class.java);
        val response = execute(httpRequest, jsonStreamReader);

        return response.value;
    }
}
