/*
 * Checks strings, URIs and package names against a fixed scheme, fixed hosts and one app package;
 * a null input never matches.
 */
package com.calrinor.nl.mobile.payments.lib.utils;

import android.net.Uri;

public final class UrlValidator {

	public static boolean isHttps(final String url) {
		return null != url && url.startsWith("https");
	}

	public static boolean isBankUri(final Uri uri) {
		return null != uri && isHttpsScheme(uri.getScheme()) && isBankHost(uri.getHost());
	}

	public static boolean isPaymentRequestUri(final Uri uri) {
		if (null != uri) {
			final String host = uri.getHost();
			// The host itself or any subdomain of it matches.
			return null != host && (host.equals("payrequest.example") || host.endsWith(".payrequest.example"));
		}
		return false;
	}

	private static boolean isHttpsScheme(final String scheme) {
		return null != scheme && scheme.equalsIgnoreCase("https");
	}

	private static boolean isBankHost(final String host) {
		return null != host && (host.equals("bank.example") || host.endsWith(".bank.example"));
	}

	public static boolean isIdealApp(final String packageName) {
		return null != packageName && packageName.equalsIgnoreCase("com.example.ideal");
	}

}
