/*
 * Implements AddressService over HTTPS. Each method builds a private-protocol ServiceEndpoint and
 * a GET or POST ServiceArguments, wraps them in an AbnHttpRequest, and passes that with a typed
 * JSON parser to the connection manager. The class keeps no state beyond the HttpConnectionManager
 * handed to AbstractNetworkService, so calls are independent and need no order. Requests differ in
 * small ways: only some set API version V2, a content type or a NewDefaultHttpValidator.
 * lookupAddress alone uses ErrorResultParser and calls the connection manager directly.
 */
package util.addressclient

import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import com.calrinor.nl.mobile.payments.core.network.data.manager.impl.NewDefaultHttpValidator
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.request.AddressRequest
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.AddressResult
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.BusinessContactListResponse2
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.ClientAddressServiceResult
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.ClientResult
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.SubjectBusinessContactsResult
import com.google.gson.GsonBuilder
import com.eldevex.framework.error.exception.ServerDataException
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol
import util.address.AddressService
import util.clientaddress.ClientAddressServiceRequest
import util.network.AbstractNetworkService
import util.json5.ErrorResultParser
import util.json5.JsonStreamReader
import util.service.ServiceArguments
import util.service.ServiceEndpoint

class HttpAddressService(httpConnectionManager: HttpConnectionManager) : AbstractNetworkService(httpConnectionManager), AddressService {

    @Throws(ServerDataException::class)
    override fun lookupAddress(request: AddressRequest): AddressResult {
        val serviceEndpoint = ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "addresses/unauthenticated/nl/")

        // The query carries three parameters: landCodeISO, which is always NL whatever the request
        // holds, followed by the request's zipCode and streetNumber.
        val serviceArguments = ServiceArguments.newGet()
        serviceArguments.addQueryParam("landCodeISO", "NL")
        serviceArguments.addQueryParam("zipCode", request.zipCode)
        serviceArguments.addQueryParam("streetNumber", request.streetNumber)

        val abnHttpRequest = AbnHttpRequest(serviceEndpoint, serviceArguments)
        abnHttpRequest.setServiceVersion(AbnHttpRequest.ApiVersion.V2)
        abnHttpRequest.setContentType("application/json;charset=UTF-8")

        // ErrorResultParser gets AddressResult as its target type, but the value comes back
        // untyped and is cast below, unlike the typed results of the other methods.
        val parser = ErrorResultParser(AddressResult::class.java)

        // If the returned value is null or of another type, this cast throws instead of returning.
        return getConnectionManager().execute(abnHttpRequest, parser, NewDefaultHttpValidator()).value as AddressResult

    }

    @Throws(ServerDataException::class)
    override fun submitAddressServiceRequest(request: ClientAddressServiceRequest): ClientAddressServiceResult {
        val serviceEndpoint = ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "ssr/servicerequests/client/address/v1")

        // A fresh default Gson serializes the whole request, so fields go out under their Kotlin
        // names except those renamed by SerializedName. Nullable fields left null are omitted,
        // since default Gson does not write nulls.
        val serviceArguments = ServiceArguments.newPost(GsonBuilder().create().toJson(request))
        val abnHttpRequest = AbnHttpRequest(serviceEndpoint, serviceArguments)
        abnHttpRequest.setContentType("application/json;charset=UTF-8")

        val parser = JsonStreamReader(ClientAddressServiceResult::class.java)

        // This call uses the inherited execute with no validator, and no service version was set.
        // getAddressServiceRequest, on the same base path, sets V2 and passes
        // NewDefaultHttpValidator.
        val cafResult = execute(abnHttpRequest, parser)
        return cafResult.value
    }

    @Throws(ServerDataException::class)
    override fun getAddressServiceRequest(processId: String): ClientAddressServiceResult {

        // processId is inserted as-is as the final path segment; no method param or query param is
        // used for it.
        val serviceEndpoint = ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "ssr/servicerequests/client/address/v1/$processId")

        val serviceArguments = ServiceArguments.newGet()
        val abnHttpRequest = AbnHttpRequest(serviceEndpoint, serviceArguments)
        abnHttpRequest.setServiceVersion(AbnHttpRequest.ApiVersion.V2)
        abnHttpRequest.setContentType("application/json;charset=UTF-8")

        val parser = JsonStreamReader(ClientAddressServiceResult::class.java)

        val cafResult = execute(abnHttpRequest, parser, NewDefaultHttpValidator())
        return cafResult.value
    }

    @Throws(ServerDataException::class)
    override fun getClient(bcNumberKey: Long): ClientResult {
        // The client number is not interpolated here. The {bc_number_key} placeholder is paired
        // with the method param of the same name added below, carrying the Long's decimal text,
        // e.g. 123 becomes "123".
        val serviceEndpoint = ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "ssr/clients/v2/{bc_number_key}")

        val serviceArguments = ServiceArguments.newGet()
        serviceArguments.addMethodParam("bc_number_key", bcNumberKey.toString())
        val abnHttpRequest = AbnHttpRequest(serviceEndpoint, serviceArguments)

        val parser = JsonStreamReader(ClientResult::class.java)

        val cafResult = execute(abnHttpRequest, parser)
        return cafResult.value
    }

    @Throws(ServerDataException::class)
    override fun getServiceRequestsByBc(bcNumbers: String): SubjectBusinessContactsResult {
        // The query string is written into the endpoint itself rather than added with
        // addQueryParam. includeActions is fixed to ADDRESS, and the {customer_bc_numbers_key}
        // placeholder is paired with the method param below, which holds bcNumbers unchanged.
        val serviceEndpoint = ServiceEndpoint(
                NetworkProtocol.HTTPS_PRIVATE, "ssr/servicerequests/client/v1" +
                "?businessContacts={customer_bc_numbers_key}&includeActions=ADDRESS")

        val serviceArguments = ServiceArguments.newGet()
        serviceArguments.addMethodParam("customer_bc_numbers_key", bcNumbers)
        val abnHttpRequest = AbnHttpRequest(serviceEndpoint, serviceArguments)

        val parser = JsonStreamReader(SubjectBusinessContactsResult::class.java)

        val cafResult = execute(abnHttpRequest, parser)
        return cafResult.value
    }

    @Throws(ServerDataException::class)
    override fun getRepresentatives(): BusinessContactListResponse2 {
        // The request carries no input beyond this path and the JSON content type set below.
        val serviceEndpoint = ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "representatives/representative/customers/v4")

        val serviceArguments = ServiceArguments.newGet()
        val abnHttpRequest = AbnHttpRequest(serviceEndpoint, serviceArguments)
        abnHttpRequest.setContentType("application/json;charset=UTF-8")

        val parser = JsonStreamReader(BusinessContactListResponse2::class.java)

        val cafResult = execute(abnHttpRequest, parser)
        return cafResult.value
    }

    companion object

}
