/*
 * Runs an HTTP request end to end. It checks inputs and connectivity, builds the URL and attaches
 * stored cookies before loading. The status code, last-modified time and parsed body go into a
 * ValueHolder that the given HttpValidator checks. Accepted response cookies are stored back, and
 * the first server Date header seen anchors getServerDate. The two server date fields are the only
 * mutable state and are used only in synchronized methods.
 */
package com.calrinor.nl.mobile.payments.core.network.data.manager.impl;

import android.content.Context;
import android.os.SystemClock;

import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpValidator;
import com.eldevex.framework.error.exception.IceException.IceExceptionType;
import com.eldevex.framework.error.exception.ServerDataException;

import java.io.InputStream;
import java.util.Date;

import util.config2.AppConfig;
import util.formdata.NameValueContainer;
import util.formdata.ParcelableNameValueSet;
import util.locale.LocaleSettings;
import util.loader3.ResponseLoader;
import util.log.Logger;
import util.network5.NetworkUtils;
import util.parcel.StreamUtils;
import util.parser.StreamParser;
import util.parsing2.StreamParseException;
import util.httprequest.HttpRequestData;
import util.response2.ResponseData;
import util.response2.ValueHolder;
import util.url.UrlBuilder;

@Deprecated
public class ConnectionManagerImpl implements HttpConnectionManager {

    private final ResponseLoader httpClient;
    private final AppConfig urlBuilder;
    private final LocaleSettings languageProvider;
    private final Context context;
    /**
     * Server date from the first response that carried a Date header; null until then.
     */
    private Date serverDate;

    /**
     * SystemClock.elapsedRealtime reading taken when serverDate was set.
     */
    private long serverDateElapsedTime;
    /**
     * Supplies the cookies sent with each request and receives cookies from responses that accept
     * them.
     */
    private final NameValueContainer cookieStore;

    public ConnectionManagerImpl(Context context,
                                 ResponseLoader httpClient,
                                 AppConfig urlBuilder,
                                 LocaleSettings languageProvider,
                                 NameValueContainer cookieStore) {
        this.context = context.getApplicationContext();
        this.httpClient = httpClient;
        this.urlBuilder = urlBuilder;
        this.languageProvider = languageProvider;
        this.cookieStore = cookieStore;

    }


    @Override
    public <T> ValueHolder<T> execute(HttpRequestData request,
                                      final StreamParser<T> parser,
                                      HttpValidator<T> httpValidator
    ) throws ServerDataException {

        final Language language = languageProvider.getLanguage();

        return executeRequest(
                request,
                parser,
                language, httpValidator
        );
    }


    @Override
    public <T> ValueHolder<T> execute(
            HttpRequestData request,
            StreamParser<T> streamDataParser,
            Language overrideLanguage,
            HttpValidator<T> httpValidator) throws ServerDataException {
        return executeRequest(
                request,
                streamDataParser,
                overrideLanguage, httpValidator
        );
    }


    /**
     * Executes the request.
     *
     * @param request             The http request data that contains the service info and the
     *                            parameters to be set up in the request.
     * @param streamDataParser                The parser.
     * @param overrideLanguage          The language.
     * @return The value holder.
     * @throws ServerDataException when the request fails or the response is not valid
     */
    protected <T> ValueHolder<T> executeRequest(final HttpRequestData request,
                                                final StreamParser<T> streamDataParser,
                                                final Language overrideLanguage,
                                                final HttpValidator<T> httpValidator) throws ServerDataException
    {
        // Validate request
        if (request == null) {
            // These checks run before any network or cookie work, so a bad call leaves no side
            // effects.
            throw new ServerDataException(IceExceptionType.CLIENT, "Empty http request");
        }


        if (streamDataParser == null) {
            throw new ServerDataException(IceExceptionType.CLIENT, "Should always provide a parser");
        }

        if (!NetworkUtils.isConnected(context)) {
            // When offline, a NETWORK exception with code 1 is thrown and nothing is sent.
            throw new ServerDataException(IceExceptionType.NETWORK, 1);
        }

        // Prepare url
        request.url = UrlBuilder.buildUrl(urlBuilder, request.serviceEndpoint, request.serviceArguments);


        prepareRequest(request);

        // Send request
        ResponseData response = null;
        final ValueHolder<T> data = new ValueHolder<T>();
        // A null result becomes an empty set, so applyCookies always receives one.
        ParcelableNameValueSet defaultCookies = cookieStore.getItems();
        if (defaultCookies == null)
            defaultCookies = new ParcelableNameValueSet();

        try {
            request.applyCookies(defaultCookies);
            response = httpClient.load(request);

            if (response == null) {
                throw new ServerDataException(IceExceptionType.NETWORK, "No http response");
            }

            // position holds the HTTP status code that the validators read; offset gets
            // Last-Modified in epoch milliseconds only when that header is present.
            data.position = response.getStatusCode();

            Date lastModified = response.getLastModified();
            if (lastModified != null) {
                data.offset = lastModified.getTime();
            }

            // Log response status
            Logger.debug("Http", "response status code: " + data.position);

            // if needed, wrap stream
            InputStream stream = prepareStream(response.getStream());

            // Parse network data
            if (streamDataParser != null) {
                try {
                    data.value = streamDataParser.parse(stream);
                } catch (final StreamParseException spe) {
                    Logger.logStackTrace(spe);
                    // Callers never see StreamParseException; it is logged and replaced by a
                    // CLIENT exception.
                    throw new ServerDataException(IceExceptionType.CLIENT, "Failed to parse data");
                }
                // Validate value of data
                httpValidator.validateAll(data);
            }

        } catch (final ServerDataException sde) {
            Logger.logStackTrace(sde);
            // ServerDataException is rethrown as is to keep its type and code; any other exception
            // becomes a CLIENT exception.
            throw sde;
        } catch (final Exception e) {
            Logger.logStackTrace(e);
            // Wrap any unexpected exception
            throw new ServerDataException(IceExceptionType.CLIENT, e);
        } finally {
            if (response != null) {
                // Runs on success and failure alike. It closes the response's own stream, not a
                // wrapper returned by prepareStream.
                StreamUtils.closeStream(response.getStream());
            }
        }

        final boolean acceptCookies = request.isAcceptCookies();
        final ParcelableNameValueSet cookies = response.getCookies();
        if (acceptCookies) {
            cookieStore.add(cookies);
        }

        // Set current date for server timestamp
        updateServerDate(response);

        return data;
    }

    /**
     * Once a date is recorded the early return keeps it, so later responses never move the anchor.
     */
    private synchronized void updateServerDate(ResponseData response) {
        Logger.verbose(
                "CafHttpConnectionManagerImpl",
                "UpdateServerDate:"
        );

        if (serverDate != null && serverDateElapsedTime != 0) {
            Logger.verbose(
                    "CafHttpConnectionManagerImpl",
                    "No need for updating the date"
            );

            return;
        }

        Date date = response.getDate();
        // A response without a Date header leaves both fields unset, so a later response can still
        // set them.
        if (date != null) {
            serverDate = date;
            serverDateElapsedTime = SystemClock.elapsedRealtime();
            Logger.verbose(
                    "CafHttpConnectionManagerImpl",
                    "Server date set to :" + date
            );
        }
    }

    @Override
    public synchronized Date getServerDate() {
        // Before any server date is recorded this is just the device clock. Example: server date
        // 12:00:00 recorded at elapsed 5,000 ms and queried at 65,000 ms gives 12:01:00,
        // unaffected by changes to the device clock.
        Date date = new Date();
        if (serverDate != null) {
            long timePassedSinceDateSet = (SystemClock.elapsedRealtime() - serverDateElapsedTime);
            date.setTime(serverDate.getTime() + timePassedSinceDateSet);
        }
        Logger.verbose(
                "CafHttpConnectionManagerImpl",
                "Calculated server date is :" + date
        );

        return date;
    }

    /**
     * Called after the URL is built and before cookies are applied and the request is loaded.
     */
    public void prepareRequest(HttpRequestData request) {

    }

    /**
     * Whatever this returns is what the parser reads.
     */
    public InputStream prepareStream(InputStream stream) {
        return stream;
    }

}
