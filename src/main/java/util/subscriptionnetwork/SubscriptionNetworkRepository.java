/*
 * Talks to the subscription and user-enrolment services over HTTP. getSubscription always posts to
 * one fixed private endpoint. getEnrolment and updateSubscription ask the feature flag on each
 * call and route either to a grip endpoint run through the base class's execute, or to a legacy
 * URI built from the endpoint config and loaded by a ResponseLoader resolved from Koin. Every
 * enrolment path parses JSON into a ValueHolder and passes it to the validator; the legacy paths
 * fill that holder themselves from the status code and the last-modified time.
 */
package util.subscriptionnetwork;

import android.net.Uri;

import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol;

import util.formdata.NameValueContainer;
import util.config2.EndpointInfo;
import util.enrollment.GetGripEnrollmentVersionUseCase;
import util.account.AccountDetails;
import util.account.BcNumberHolder;
import util.enrolmentresult.EnrolmentResult;
import util.enrolmentresult.EnrolmentUpdateResult;
import util.result3.ServerIdResult;
import util.httprequest.HttpRequestData;
import util.json5.JsonStreamReader;
import util.loader3.ResponseLoader;
import org.koin.java.KoinJavaComponent;
import util.network.AbstractNetworkService;
import util.parsing2.StreamParseException;
import org.koin.core.qualifier.QualifierKt;
import util.response2.ResponseData;
import util.response2.ValueHolder;
import util.service.ServiceArguments;
import util.service.ServiceEndpoint;
import util.subscription.SubscriptionRepository;
import util.validation.Validation;

/**
 * applyRequestHeaders is the extension point; subclasses can change the subscription request and
 * both legacy requests through it.
 */
public class SubscriptionNetworkRepository extends AbstractNetworkService
        implements SubscriptionRepository {

    /**
     * Supplies only the scheme and authority for the legacy URIs; the other requests use
     * ServiceEndpoint paths instead.
     */
    private EndpointInfo config;
    /**
     * Asked again on every getEnrolment and updateSubscription call, so a changed flag takes
     * effect on the next call.
     */
    private GetGripEnrollmentVersionUseCase featureFlags;

    public SubscriptionNetworkRepository(EndpointInfo config, HttpConnectionManager connectionManager, GetGripEnrollmentVersionUseCase featureFlags) {
        super(connectionManager);
        this.config = config;
        this.featureFlags = featureFlags;
    }

    @Override
    public ServerIdResult getSubscription(String bcNr) throws ServerDataException {
        BcNumberHolder holder = new BcNumberHolder();
        // The bc number travels in the JSON body of the POST, not in the URL.
        holder.bcNumber = bcNr;

        ServiceArguments arguments = ServiceArguments.newPost(new GsonBuilder().create().toJson(holder));
        ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "pfmsubscription");

        AbnHttpRequest networkRequest = new AbnHttpRequest(endpoint, arguments);
        networkRequest.setContentType("application/json;charset=UTF-8");

        // The cast works because the default applyRequestHeaders returns the object it was given;
        // an override that returns another HttpRequestData type would cause a ClassCastException
        // here.
        networkRequest = (AbnHttpRequest) applyRequestHeaders(networkRequest);

        // execute yields a ValueHolder and only its value is returned; no Validation call is made
        // on this result.
        return execute(networkRequest, new JsonStreamReader<>(ServerIdResult.class)).value;
    }

    @Override
    public void updateSubscription(String bcNr, String uuid) throws ServerDataException {
        // Both branches get the same two arguments; only the endpoint and the request handling
        // differ.
        if (featureFlags.isNewUrlEnabled()) {
            updateEnrolmentGrip(bcNr, uuid);
        } else {
            updateEnrolmentLegacy(bcNr, uuid);
        }
    }

    @Override
    public EnrolmentResult getEnrolment(String uuid) throws ServerDataException {
        if (featureFlags.isNewUrlEnabled()) {
            return getEnrolmentGrip(uuid);
        } else {
            return getEnrolmentLegacy(uuid);
        }
    }

    /**
     * encodedAuthority inserts the configured authority exactly as given, while appendPath and
     * appendQueryParameter percent-encode their values, e.g. a uuid of "a b" is sent as
     * uuid=a%20b.
     */
    @Deprecated
    private EnrolmentResult getEnrolmentLegacy(String uuid) throws ServerDataException {

        ServiceArguments arguments = ServiceArguments.newGet();

        Uri.Builder uriBuilder = new Uri.Builder()
                .scheme(config.getScheme())
                .encodedAuthority(config.getAuthority())
                .appendPath("userenrolments")
                .appendQueryParameter("uuid", uuid);

        HttpRequestData requestData = new HttpRequestData(uriBuilder.toString(), arguments);
        requestData = applyRequestHeaders(requestData);

        JsonStreamReader<EnrolmentResult> parser = new JsonStreamReader<>(EnrolmentResult.class);
        // Loading happens before the try, so only failures raised during parsing and validation
        // are converted below.
        ResponseData response = KoinJavaComponent.get(ResponseLoader.class).load(requestData);
        try {

            EnrolmentResult result = parser.parse(response.getStream());

            ValueHolder<EnrolmentResult> holder = new ValueHolder<>();
            // position carries the HTTP status code; offset gets the getTime() value of the
            // last-modified time only when one is present and otherwise keeps its default.
            holder.position = response.getStatusCode();

            if (response.getLastModified() != null) {
                holder.offset = response.getLastModified().getTime();
            }

            holder.value = result;

            // The whole holder, with status code, time and result, goes to the validator before
            // the result is returned.
            Validation.VALIDATOR.validateAll(holder);

            return result;

        } catch (StreamParseException e) {
            // Both parse failure types become a SERVER-type ServerDataException, so callers handle
            // a single checked exception.
            throw new ServerDataException(IceException.IceExceptionType.SERVER, e);
        } catch (JsonSyntaxException e) {
            throw new ServerDataException(IceException.IceExceptionType.SERVER, e);
        }

    }
    /**
     * The uuid goes in as a ServiceArguments query parameter and execute builds the holder; this
     * request is not passed through applyRequestHeaders.
     */
    private EnrolmentResult getEnrolmentGrip(String uuid) throws ServerDataException {

        ServiceArguments arguments = ServiceArguments.newGet();

        arguments.addQueryParam("uuid", uuid);

        ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "grip/userenrolments");
        AbnHttpRequest request = new AbnHttpRequest(endpoint, arguments);

        request.setContentType("application/json;charset=UTF-8");

        JsonStreamReader<EnrolmentResult> parser = new JsonStreamReader<>(EnrolmentResult.class);
        ValueHolder<EnrolmentResult> holder = execute(request, parser);
        Validation.VALIDATOR.validateAll(holder);

        return holder.value;
    }

    @Deprecated
    private void updateEnrolmentLegacy(String bcNr, String uuid) throws ServerDataException {

        // The PUT body is the JSON form of an account carrying the bc number and uuid.
        AccountDetails account = new AccountDetails();
        account.setBcNumber(bcNr);
        account.setUuid(uuid);

        ServiceArguments arguments = ServiceArguments.newPut(new GsonBuilder().create().toJson(account));

        Uri.Builder uriBuilder = new Uri.Builder()
                .scheme(config.getScheme())
                .encodedAuthority(config.getAuthority())
                .appendPath("userenrolments");

        HttpRequestData requestData = new HttpRequestData(uriBuilder.toString(), arguments);
        requestData.setContentType("application/json;charset=UTF-8");

        // Cookies come from the Koin container registered under the name CookieStoreManager. They
        // are attached before applyRequestHeaders runs, so an override already sees them.
        NameValueContainer container = KoinJavaComponent.get(NameValueContainer.class, QualifierKt.named("CookieStoreManager"));
        requestData.applyCookies(container.getItems());

        HttpRequestData finalRequestData = applyRequestHeaders(requestData);
        JsonStreamReader<EnrolmentUpdateResult> parser = new JsonStreamReader<>(EnrolmentUpdateResult.class);

        ResponseData response = KoinJavaComponent.get(ResponseLoader.class).load(finalRequestData);
        try {

            // The parsed update result is only validated and then dropped; the method returns
            // normally once parsing and the validator call have completed.
            EnrolmentUpdateResult result = parser.parse(response.getStream());

            ValueHolder<EnrolmentUpdateResult> holder = new ValueHolder<>();
            holder.position = response.getStatusCode();

            if (response.getLastModified() != null) {
                holder.offset = response.getLastModified().getTime();
            }

            holder.value = result;

            Validation.VALIDATOR.validateAll(holder);
        } catch (StreamParseException e) {
            throw new ServerDataException(IceException.IceExceptionType.SERVER, e);
        } catch (JsonSyntaxException e) {
            throw new ServerDataException(IceException.IceExceptionType.SERVER, e);
        }
    }

    /**
     * Sends the same JSON account body as the legacy update to grip/userenrolments via execute;
     * this path adds no cookies and does not call applyRequestHeaders.
     */
    private void updateEnrolmentGrip(String bcNr, String uuid) throws ServerDataException {
        AccountDetails account = new AccountDetails();
        account.setBcNumber(bcNr);
        account.setUuid(uuid);
        ServiceArguments arguments = ServiceArguments.newPut(new GsonBuilder().create().toJson(account));

        ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "grip/userenrolments");

        AbnHttpRequest request = new AbnHttpRequest(endpoint, arguments);

        JsonStreamReader<EnrolmentUpdateResult> parser = new JsonStreamReader<>(EnrolmentUpdateResult.class);
        ValueHolder<EnrolmentUpdateResult> holder = execute(request, parser);
        // Nothing is returned, so the validator call is the only check made on the response.
        Validation.VALIDATOR.validateAll(holder);
    }

    // Hook for subclasses to adjust outgoing requests; returns the request unchanged.
    protected HttpRequestData applyRequestHeaders(HttpRequestData requestData) {
        // getSubscription casts this result back to AbnHttpRequest, so an override that receives
        // one must return one.
        return requestData;
    }
}
