/*
 * Sends opt-in registration calls to one private HTTPS endpoint and picks the action by HTTP
 * method: POST submits terms, PUT confirms a product, and GET with a productType query reads the
 * status. Where a body is needed, each method serializes its bean with Gson. Every method builds
 * its request on the shared endpoint, pins API version V2 and passes it to execute with a
 * JsonStreamReader for the expected result class. It then returns the parsed value cast to that
 * class. Between calls the service keeps no state beyond the endpoint set in the constructor.
 */
package util.optinservice;

import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.shared.registration.OptInProductType;
import com.calrinor.nl.mobile.payments.shared.registration.OptInRegistrationService;
import com.google.gson.GsonBuilder;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol;

import util.network.AbstractNetworkService;
import util.optin.OptInProductRequest;
import util.optin.OptInTerms;
import util.optinresult.OptInRegistrationResult;
import util.optinresult.OptInStatusResult;
import util.json5.JsonStreamReader;
import util.service.ServiceArguments;
import util.service.ServiceEndpoint;

/**
 * Implementation of {@link com.calrinor.nl.mobile.payments.shared.registration.OptInRegistrationService};
 * This service is responsible for handling all network request related to its domain
 * and wrap results in result objects.
 */
public class OptInNetworkService extends AbstractNetworkService implements OptInRegistrationService {

    /**
     * Built once in the constructor and shared by all three calls; only the HTTP method, body and
     * query differ between them.
     */
    private final ServiceEndpoint registrationEndpoint;

    /**
     * Constructor providing a setup with a connection manager.
     */
    public OptInNetworkService(final HttpConnectionManager connectionManager) {
        super(connectionManager);
        registrationEndpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "useroptinregistrations");
    }

    @Override
    public OptInRegistrationResult submitOptInRequest(OptInTerms optInTerms) throws ServerDataException {
        // A new Gson instance serializes the terms object's non-null fields as the POST body.
        final ServiceArguments arguments = ServiceArguments.newPost(new GsonBuilder().create().toJson(optInTerms));
        final AbnHttpRequest request = new AbnHttpRequest(registrationEndpoint, arguments);
        request.setContentType("application/json;charset=UTF-8");
        request.setServiceVersion(AbnHttpRequest.ApiVersion.V2);

        return (OptInRegistrationResult) execute(request, new JsonStreamReader(OptInRegistrationResult.class)).value;
    }

    @Override
    public OptInRegistrationResult submitOptInConfirmation(OptInProductRequest optInProduct) throws ServerDataException {
        final ServiceArguments arguments = ServiceArguments.newPut(new GsonBuilder().create().toJson(optInProduct));
        final AbnHttpRequest request = new AbnHttpRequest(registrationEndpoint, arguments);
        request.setContentType("application/json;charset=UTF-8");
        request.setServiceVersion(AbnHttpRequest.ApiVersion.V2);

        return (OptInRegistrationResult) execute(request, new JsonStreamReader(OptInRegistrationResult.class)).value;
    }

    @Override
    public OptInStatusResult getOptInProductInfo(OptInProductType optInProductType) throws ServerDataException {
        final ServiceArguments arguments = ServiceArguments.newGet();
        // The query value is the enum's toString result, so a null product type throws here before
        // any request is built.
        arguments.addQueryParam("productType", optInProductType.toString());

        final AbnHttpRequest request = new AbnHttpRequest(registrationEndpoint, arguments);
        // Unlike the two calls that carry a body, this one sets no content type.
        request.setServiceVersion(AbnHttpRequest.ApiVersion.V2);

        return (OptInStatusResult) execute(request, new JsonStreamReader(OptInStatusResult.class)).value;
    }
}
