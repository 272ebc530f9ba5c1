/*
 * Implements the provider API on top of AbstractNetworkService. Every method builds
 * ServiceArguments, wraps them with a ServiceEndpoint in an AbnHttpRequest, and hands that request
 * to the inherited execute together with a JsonStreamReader for the expected result class,
 * returning the value from the ValueHolder it gets back. Five fixed endpoints are held as fields,
 * while the balance and transaction calls build their endpoint from a url supplied by the caller.
 * Each fixed-endpoint call sets a service version before executing, and the two POST calls
 * serialise their argument into a JSON body with Gson.
 */
package util.providers;

import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.core.network.data.manager.impl.StrictHttpValidator;
import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.AccountsResult;
import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.BalancesResult;
import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.OfferingProvidersResult;
import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.OfferingsResult;
import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.TransactionsResult;
import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.UserRegistrationRequestResult;
import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.UserRegistrationResult;
import com.google.gson.JsonObject;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol;
import util.json5.JsonStreamReader;
import util.network.AbstractNetworkService;
import util.offering.OfferingRequest;
import util.response2.ValueHolder;
import util.service.ServiceArguments;
import util.service.ServiceEndpoint;

public class ProvidersApiImpl extends AbstractNetworkService implements ProvidersApi {

    /**
     * All five fixed endpoints use the HTTPS_PRIVATE protocol; only their relative paths differ.
     */
    private final ServiceEndpoint providersEndpoint = new ServiceEndpoint(NetworkProtocol
            .HTTPS_PRIVATE, "external/offeringproviders");
    private final ServiceEndpoint offeringsEndpoint = new ServiceEndpoint(NetworkProtocol
            .HTTPS_PRIVATE, "external/offerings");
    private final ServiceEndpoint registrationEndpoint = new ServiceEndpoint(NetworkProtocol
            .HTTPS_PRIVATE, "external/offerings/userregistrations");
    private final ServiceEndpoint callbackEndpoint = new ServiceEndpoint(NetworkProtocol
            .HTTPS_PRIVATE, "external/offerings/userregistrations/authorizationcallback");
    /**
     * This is the only endpoint paired with service version V3, in getMultibankingStatus.
     */
    private final ServiceEndpoint accountsEndpoint = new ServiceEndpoint(NetworkProtocol
            .HTTPS_PRIVATE, "mul/accounts/v1");

    /**
     * The connection manager is passed to AbstractNetworkService, whose inherited execute is
     * called by every method here.
     */
    public ProvidersApiImpl(final HttpConnectionManager httpConnectionManager) {
        super(httpConnectionManager);
    }

    @Override public OfferingProvidersResult getProviders() throws ServerDataException {
        final ServiceArguments args = ServiceArguments.newGet();
        final AbnHttpRequest request = new AbnHttpRequest(providersEndpoint, args);
        request.setServiceVersion(AbnHttpRequest.ApiVersion.V2);

        // Only the holder's value is returned; its position is not checked here, unlike in
        // getMultibankingStatus.
        return execute(request, new JsonStreamReader<>
                (OfferingProvidersResult.class)).value;
    }

    @Override public OfferingsResult getProviderOffering(final String providerId)
            throws ServerDataException {
        final ServiceArguments args = ServiceArguments.newGet();
        // The provider id goes into the query string of the GET rather than into the path.
        args.addQueryParam("providerId", providerId);
        final AbnHttpRequest request = new AbnHttpRequest(offeringsEndpoint, args);
        request.setServiceVersion(AbnHttpRequest.ApiVersion.V2);

        return execute(request, new JsonStreamReader<>
                (OfferingsResult.class)).value;
    }

    @Override
    public UserRegistrationRequestResult createRegistration(final OfferingRequest
                                                                    offeringRequest)
            throws ServerDataException {
        // Gson turns the request's two fields into a JSON object keyed by their field names, and a
        // new Gson instance is built on every call.
        final String jsonArgs = new com.google.gson.GsonBuilder().create().toJson(offeringRequest);
        final ServiceArguments args = ServiceArguments.newPost(jsonArgs);
        final AbnHttpRequest request = new AbnHttpRequest(registrationEndpoint, args);
        // The explicit JSON content type matches the serialised body passed to newPost.
        request.setContentType("application/json;charset=UTF-8");
        request.setServiceVersion(AbnHttpRequest.ApiVersion.V2);

        return execute(request,
                new JsonStreamReader<UserRegistrationRequestResult>(
                        UserRegistrationRequestResult.class)).value;
    }

    @Override
    public UserRegistrationResult getUserRegistration(final JsonObject authorsiationCallback) throws
            ServerDataException {
        // Serialising a JsonObject reproduces its tree, so the callback's keys and values reach
        // the server unchanged.
        final String jsonArgs = new com.google.gson.GsonBuilder().create().toJson(authorsiationCallback);
        final ServiceArguments args = ServiceArguments.newPost(jsonArgs);
        final AbnHttpRequest request = new AbnHttpRequest(callbackEndpoint, args);
        request.setContentType("application/json;charset=UTF-8");
        request.setServiceVersion(AbnHttpRequest.ApiVersion.V2);


        return execute(request,
                new JsonStreamReader<UserRegistrationResult>(
                        UserRegistrationResult.class)).value;
    }

    @Override public AccountsResult getMultibankingStatus() throws ServerDataException {
        final ServiceArguments args = ServiceArguments.newGet();
        final AbnHttpRequest request = new AbnHttpRequest(accountsEndpoint, args);
        // This is the only call that uses service version V3.
        request.setServiceVersion(AbnHttpRequest.ApiVersion.V3);

        final ValueHolder<AccountsResult> accountsResult =
                execute(request,
                        new JsonStreamReader<AccountsResult>(
                                AccountsResult.class));

        // Any position other than 200 becomes a generic ServerDataException, so callers never
        // receive a value from a response with another position.
        if (accountsResult.position != 200) {
            throw new ServerDataException(IceException.IceExceptionType.GENERIC);
        }

        return accountsResult.value;

    }

    @Override public BalancesResult getProviderDetails
            (final String url) throws ServerDataException {
        ServiceArguments arguments = ServiceArguments.newGet();
        // The request goes to whatever url the caller supplies, under HTTPS_PRIVATE, and unlike
        // the fixed-endpoint calls no service version is set.
        final ServiceEndpoint endpoint =
                new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, url);
        // This is the only method that also passes a StrictHttpValidator to execute.
        return execute(new AbnHttpRequest(endpoint, arguments),
                new JsonStreamReader<>(BalancesResult.class),
                new StrictHttpValidator<>()).value;
    }

    @Override public TransactionsResult getProviderInfo(final String url) throws ServerDataException {
        ServiceArguments arguments = ServiceArguments.newGet();
        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, url);
        // This mirrors getProviderDetails, except that no validator is passed to execute and the
        // body is read as a TransactionsResult.
        return execute(new AbnHttpRequest(endpoint, arguments),
                new JsonStreamReader<>(TransactionsResult.class)).value;
    }
}
