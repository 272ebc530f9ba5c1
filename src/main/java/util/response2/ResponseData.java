/*
 * Carries one HTTP response: the status code, the raw Date and Last-Modified header text, the
 * cookies and the body stream. Each header is parsed into a Date only on first request, and the
 * result is cached in a field.
 */
package util.response2;

import java.io.InputStream;
import java.text.ParseException;
import java.util.Date;

import util.device5.DateUtils2;
import util.log.Logger;
import util.formdata.ParcelableNameValueSet;

/**
 * Contains an InputStream with the response content.
 */
public class ResponseData {

    private final int statusCode;
    private final String dateHeader;
    private final String lastModifiedHeader;
    private Date date;
    private Date lastModified;
    private final ParcelableNameValueSet cookies;
    private final InputStream stream;

    public ResponseData(int statusCode, String dateHeader, String lastModifiedHeader,
                        ParcelableNameValueSet cookies, InputStream stream) {
        this.statusCode = statusCode;
        this.dateHeader = dateHeader;
        this.lastModifiedHeader = lastModifiedHeader;
        this.cookies = cookies;
        this.stream = stream;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Date getDate() {
        // An absent or unparseable header leaves the field null, so every later call parses again
        // and again returns null.
        if (date == null) {
            date = parseDate(dateHeader);
        }
        return date;
    }

    public Date getLastModified() {
        if (lastModified == null) {
            lastModified = parseDate(lastModifiedHeader);
        }
        return lastModified;
    }

    public ParcelableNameValueSet getCookies() {
        return cookies;
    }

    public InputStream getStream() {
        return stream;
    }

    /**
     * A ParseException is logged as a warning and becomes a null result instead of reaching the
     * caller.
     */
    private Date parseDate(String headerValue) {
        if (headerValue == null) return null;
        Date date = null;
        try {
            date = DateUtils2.parseRfc1123(headerValue);
        } catch (ParseException pe) {
            Logger.warn(this.toString(), "Unable to parse the server date [" + headerValue + "]: " + pe.toString());
        }
        return date;
    }

    @Override
    public String toString() {
        // Leaves out the stream and the parsed dates.
        return "ResponseData [mStatusCode=" + statusCode + ", mHdrDate=" + dateHeader
                + ", mHdrLastModified=" + lastModifiedHeader + ", mCookies=" + cookies + "]";
    }
}
