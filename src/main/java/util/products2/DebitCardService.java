/*
 * Groups the debit card calls made over the private HTTPS channel: reading the card list or one
 * card, posting geo-profile and limit update or cancellation requests, fetching unavailable
 * booking days, and creating, updating, acting on and reading self-service requests and running
 * processes. Each method builds an endpoint and ServiceArguments, wraps them in an AbnHttpRequest
 * and hands it to the inherited execute with a JsonStreamReader for the expected type, returning
 * the parsed value. Bodies arrive either as ready JSON strings or as wrapper objects that a fresh
 * Gson serialises; the one field is the static booking window length.
 */
package util.products2;

import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.DebitCardServiceResult;
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.DebitCardsRunningProcessesResult;
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.PerformActionDCResult;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.google.gson.GsonBuilder;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol;

import java.util.Calendar;
import java.util.Date;

import util.repository2.SettingsDataSource;
import util.debitcard.DebitCardListResult;
import util.debitcard.GeoProfileSettingsUpdateResult;
import util.debitcard.LimitSettingsCancellationResult;
import util.debitcard.LimitSettingsUpdateResult;
import util.debitcard.UnavailableBookingDaysResult;
import util.network.AbstractNetworkService;
import util.json5.JsonStreamReader;
import util.service.ServiceArguments;
import util.service.ServiceEndpoint;
import util.clientaddress.DebitCardServiceRequestWrapper;
import util.clientaddress.PerformActionDCRequestWrapper;

/**
 * The Class DebitCardService contains all the network calls related to Debit Cards.
 * */
public class DebitCardService extends AbstractNetworkService implements SettingsDataSource {

    /**
     * Static and not final, so the value is shared by every instance and any change applies to all
     * later getSettingsList calls; 545 is one year of 365 days plus 180.
     */
    private static int bookingWindowDays = 545; // days after the start date up to which unavailable booking days are requested


    public DebitCardService(HttpConnectionManager connectionManager) {
        super(connectionManager);
    }

    @Override
    public DebitCardListResult getSettings() throws ServerDataException {
        // No service version or content type is set for this plain GET, so the request goes out
        // with the AbnHttpRequest defaults; getSettingsItem does the same.
        ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "debitcards");
        ServiceArguments orderListServiceArgument = ServiceArguments.newGet();
        AbnHttpRequest request = new AbnHttpRequest(endpoint, orderListServiceArgument);

        return execute(request, new JsonStreamReader<>(DebitCardListResult.class)).value;
    }

    @Override
    public DebitCardListResult.DebitCardObject getSettingsItem(final String debitCardKey) throws ServerDataException {
        ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "debitcards/{debitcard_key}");

        ServiceArguments srvArgs = ServiceArguments.newGet();
        // Supplies the value for the {debitcard_key} placeholder in the endpoint path.
        srvArgs.addMethodParam("debitcard_key", debitCardKey);

        AbnHttpRequest request = new AbnHttpRequest(endpoint, srvArgs);
        return execute(request, new JsonStreamReader<>(DebitCardListResult.DebitCardObject.class)).value;
    }

    @Override
    public GeoProfileSettingsUpdateResult getSettingsStatus(String key, String body)
            throws ServerDataException {
        ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
                "debitcards/{debitcard_key}/geoprofilesettingsupdaterequest");

        // The body is posted exactly as the caller serialised it, and the content type below
        // declares it as UTF-8 JSON.
        ServiceArguments srvArgs = ServiceArguments.newPost(body);
        srvArgs.addMethodParam("debitcard_key", key);

        AbnHttpRequest request = new AbnHttpRequest(endpoint, srvArgs);
        request.setContentType("application/json;charset=UTF-8");

        return execute(request, new JsonStreamReader<>(GeoProfileSettingsUpdateResult.class)).value;
    }

    @Override
    public LimitSettingsUpdateResult getSettingsListItem(final String key, String body)
            throws ServerDataException {
        ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
                "debitcards/{debitcard_key}/limitsettingsupdaterequest");
        // Same pattern as the geo-profile call: a caller-built JSON body posted to the card's
        // limit settings update path.
        ServiceArguments srvArgs = ServiceArguments.newPost(body);
        srvArgs.addMethodParam("debitcard_key", key);

        AbnHttpRequest request = new AbnHttpRequest(endpoint, srvArgs);
        request.setContentType("application/json;charset=UTF-8");
        return execute(request, new JsonStreamReader<>(LimitSettingsUpdateResult.class)).value;
    }

    @Override
    public LimitSettingsCancellationResult getMutation(final String key, String body) throws ServerDataException {
        ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
                "debitcards/{debitcard_key}/limitsettingscancellationrequest");
        // Posts a limit settings cancellation for the card, again with a body built by the caller.
        ServiceArguments srvArgs = ServiceArguments.newPost(body);
        srvArgs.addMethodParam("debitcard_key", key);

        AbnHttpRequest request = new AbnHttpRequest(endpoint, srvArgs);
        request.setContentType("application/json;charset=UTF-8");
        return execute(request, new JsonStreamReader<>(LimitSettingsCancellationResult.class)).value;
    }

    @Override
    public UnavailableBookingDaysResult getSettingsList() throws ServerDataException {
        ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
                "debitcards/unavailableBookingDays");
        ServiceArguments srvArgs = ServiceArguments.newGet();

        // date range from now until the end of the booking window
        Date startDate = getConnectionManager().getServerDate(); // now
        srvArgs.addQueryParam("startDate", formatStartDate(startDate));
        // The end date is derived from the same start value, so both query bounds come from one
        // instant; see formatEndDate.
        srvArgs.addQueryParam("endDate", formatEndDate(startDate));

        AbnHttpRequest request = new AbnHttpRequest(endpoint, srvArgs);
        // Gson is set to the pattern yyyy-M-dd, so dates in the response parse whether the month
        // is written with one digit or two.
        JsonStreamReader<UnavailableBookingDaysResult> reader = new JsonStreamReader<UnavailableBookingDaysResult>(UnavailableBookingDaysResult.class,
                new GsonBuilder().setDateFormat("yyyy-M-dd").create()) {};
        return execute(request, reader).value;
    }


    private String formatStartDate(Date startDate) {
        // Uses the same DateUtils2 compact format as formatEndDate, so both query bounds share one
        // format.
        return DateUtils2.formatCompactDate(startDate.getTime());
    }

    private String formatEndDate(Date startDate) {
        // Calendar.getInstance uses the default time zone; adding to DAY_OF_YEAR rolls into the
        // next year when needed, so a start on day 10 of a year plus 545 gives day 555, which
        // lands around day 190 of the following year.
        Calendar endDateCalendar = Calendar.getInstance();
        endDateCalendar.setTime(startDate);
        endDateCalendar.add(Calendar.DAY_OF_YEAR, bookingWindowDays);

        return DateUtils2.formatCompactDate(endDateCalendar.getTimeInMillis());
    }

    @Override
    public DebitCardServiceResult getSettingsByRequest(DebitCardServiceRequestWrapper requestParams) throws ServerDataException {
        ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
                "ssr/debitcardservicerequests");
        // A new Gson with default settings serialises the wrapper, leaving null fields out of the
        // JSON, and the result is posted to create a service request.
        ServiceArguments srvArgs = ServiceArguments.newPost(new GsonBuilder().create().toJson(requestParams));

        AbnHttpRequest request = new AbnHttpRequest(endpoint, srvArgs);
        request.setContentType("application/json;charset=UTF-8");
        return execute(request, new JsonStreamReader<>(DebitCardServiceResult.class)).value;
    }

    @Override
    public DebitCardServiceResult getSettingsByRequest(DebitCardServiceRequestWrapper requestParams, String id)
            throws ServerDataException {
        // The id is concatenated into the path rather than filled through a placeholder, and the
        // serialised wrapper is sent with PUT to that existing service request.
        ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
                "ssr/debitcardservicerequests/" + id);
        ServiceArguments srvArgs = ServiceArguments.newPut(new GsonBuilder().create().toJson(requestParams));

        AbnHttpRequest request = new AbnHttpRequest(endpoint, srvArgs);
        request.setContentType("application/json;charset=UTF-8");
        return execute(request, new JsonStreamReader<>(DebitCardServiceResult.class)).value;
    }

    @Override
    public PerformActionDCResult getSettingsValue(PerformActionDCRequestWrapper body, String key)
            throws ServerDataException {
        // Posts an action for the service request whose key is concatenated into the path before
        // /actions; the body is the serialised PerformActionDCRequestWrapper.
        ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
                "ssr/debitcardservicerequests/" + key + "/actions");
        ServiceArguments srvArgs = ServiceArguments.newPost(new GsonBuilder().create().toJson(body));

        AbnHttpRequest request = new AbnHttpRequest(endpoint, srvArgs);
        request.setContentType("application/json;charset=UTF-8");
        return execute(request, new JsonStreamReader<>(PerformActionDCResult.class)).value;
    }

    @Override
    public DebitCardServiceResult getSettingsResult(String key) throws ServerDataException {
        ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
                "ssr/debitcardservicerequests/" + key);
        ServiceArguments srvArgs = ServiceArguments.newGet();
        AbnHttpRequest request = new AbnHttpRequest(endpoint, srvArgs);
        // A JSON content type is set even on this body-less GET, as in the other ssr calls.
        request.setContentType("application/json;charset=UTF-8");
        return execute(request, new JsonStreamReader<>(DebitCardServiceResult.class)).value;
    }

    @Override
    public DebitCardsRunningProcessesResult getSettingsStatusByKey(String key) throws ServerDataException {
        // The key is written into the endpoint string as the whoBc query value instead of going
        // through addQueryParam, so srvArgs stays empty.
        ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE,
                "ssr/runningprocesses?whoBc=" + key);
        ServiceArguments srvArgs = ServiceArguments.newGet();

        AbnHttpRequest request = new AbnHttpRequest(endpoint, srvArgs);
        request.setContentType("application/json;charset=UTF-8");
        return execute(request, new JsonStreamReader<>(DebitCardsRunningProcessesResult.class)).value;
    }
}
