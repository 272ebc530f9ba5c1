package com.calrinor.nl.mobile.payments.core.network.data.manager;

import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.Date;

import util.parser.StreamParser;
import util.httprequest.HttpRequestData;
import util.response2.ValueHolder;

/**
 * Both execute variants throw ServerDataException instead of returning a partly filled holder when
 * the request, parsing or validation fails. The shorter variant differs only in taking the current
 * language instead of an argument.
 */
@Deprecated
public interface HttpConnectionManager {

    /**
     * Get the estimated current server date.
     *
     * @return date
     */
    Date getServerDate();

    /**
     * Execute HTTP request.
     * @param httpRequest origin request to do
     * @param streamDataParser parser used to format data within the http response
     * @param overrideLanguage language to use for this request
     * @param httpValidator validation logic for the response data
     * @param <T> data type
     * @return inner parsed response as combined result
     * @throws ServerDataException when the request fails or the response is not valid
     */
    <T> ValueHolder<T> execute(
            HttpRequestData httpRequest,
            StreamParser<T> streamDataParser,
            Language overrideLanguage,
            HttpValidator<T> httpValidator) throws ServerDataException;

    /**
     * Execute HTTP request.
     * Same as {@link #execute(HttpRequestData, util.parser.StreamParser, com.calrinor.nl.mobile.payments.core.language.domain.Language,
     * HttpValidator)} with the current language.
     * @param httpRequest origin request to do
     * @param streamDataParser parser used to format data within the http response
     * @param httpValidator validation logic for the response data
     * @param <T> data type
     * @return inner parsed response as combined result
     * @throws ServerDataException when the request fails or the response is not valid
     */
    <T> ValueHolder<T> execute(
            HttpRequestData httpRequest,
            StreamParser<T> streamDataParser,
            HttpValidator<T> httpValidator) throws ServerDataException;
}
