/*
 * Enumerates timed analytics actions; each carries the fixed tracking key that getKey returns.
 */
package com.calrinor.nl.mobile.payments.shared.analytics.domain;

public enum AnalyticsTimedActionCase
{
	CUSTOMER_ONBOARDING_CONFIRM_LOADING_TIME("mba,cuoa,confirm_client_details_loading_time");

	private final String trackKey;

	AnalyticsTimedActionCase(String trackKey)
	{
		this.trackKey = trackKey;
	}

	public String getKey()
	{
		return trackKey;
	}
}
