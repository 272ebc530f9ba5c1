/*
 * Request data that sets headers on the inherited service arguments: a service-version header
 * taken from an ApiVersion, and an If-Modified-Since header formatted from a Date.
 */
package com.calrinor.nl.mobile.payments.core.network.data.domain;

import android.os.Build;

import java.util.Date;

import util.device5.DateFormats;
import util.httprequest.HttpRequestData;
import util.service.ServiceArguments;
import util.service.ServiceEndpoint;

public class AbnHttpRequest extends HttpRequestData {

    public AbnHttpRequest(ServiceEndpoint serviceEndpoint, ServiceArguments serviceArguments) {
        super(serviceEndpoint, serviceArguments);
    }

    public void setServiceVersion(ApiVersion apiVersion) {
        serviceArguments.replaceHttpHeader("x-aab-serviceversion", apiVersion.apiValue);
    }

    public void setIfModifiedSince(Date date) {
        // The running SDK level is passed to the formatter together with the date.
        String formattedDate = DateFormats.formatHttpDate(date, Build.VERSION.SDK_INT);
        serviceArguments.replaceHttpHeader("If-Modified-Since", formattedDate);
    }

    public enum ApiVersion {
        V2("v2"),
        V3("v3"),
        V4("v4");

        /**
         * Exact text sent as the service-version header, for example V3 sends v3.
         */
        public final String apiValue;

        ApiVersion(String apiValue) {
            this.apiValue = apiValue;
        }
    }
}
