/*
 * Holds one HTTP request's target, either a raw URL or a ServiceEndpoint depending on the
 * constructor used, together with its service arguments and a cookie-acceptance flag that defaults
 * to true. Header setters write into the shared ServiceArguments rather than keeping their own
 * copy.
 */
package util.httprequest;

import util.formdata.ParcelableNameValueSet;
import util.service.ServiceArguments;
import util.service.ServiceEndpoint;

public class HttpRequestData {
	private boolean acceptCookies = true;
	public final ServiceArguments serviceArguments;
	/**
	 * Left null when the URL constructor is used.
	 */
	public ServiceEndpoint serviceEndpoint;
	public String url; // set instead of serviceEndpoint when built from a url

	public HttpRequestData(String url, ServiceArguments serviceArguments) {
		this.url = url;
		this.serviceArguments = serviceArguments;
	}

	public HttpRequestData(ServiceEndpoint serviceEndpoint, ServiceArguments serviceArguments) {
		this.serviceEndpoint = serviceEndpoint;
		this.serviceArguments = serviceArguments;
	}

	/**
	 * Replaces any existing Content-Type header rather than adding a second one.
	 */
	public void setContentType(String value) {
		serviceArguments.replaceHttpHeader("Content-Type", value);
	}

	public boolean isAcceptCookies() {
		return acceptCookies;
	}

	public void setAcceptCookies(boolean acceptCookies) {
		this.acceptCookies = acceptCookies;
	}

	/**
	 * A null or empty set does nothing, so an existing Cookie header stays; otherwise the header
	 * is replaced by the set's display string.
	 */
	public void applyCookies(ParcelableNameValueSet cookies) {
		if ( cookies != null && !cookies.isEmpty() ) {
			String cookieString = cookies.toDisplayString();
			serviceArguments.replaceHttpHeader("Cookie", cookieString);
		}
	}

	@Override
	public String toString() {
		return "HttpRequestData [serviceEndpoint=" + serviceEndpoint + ", serviceArguments=" + serviceArguments
				+ ", url=" + url + ", acceptCookies=" + acceptCookies + "]";
	}	
}
