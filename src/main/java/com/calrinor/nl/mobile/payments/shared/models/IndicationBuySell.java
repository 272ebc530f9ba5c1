/*
 * Transaction indications, each bound by Gson to the upper-case JSON string that matches its
 * constant name.
 */
package com.calrinor.nl.mobile.payments.shared.models;

import com.google.gson.annotations.SerializedName;

public enum IndicationBuySell
{
	@SerializedName(value = "BUY") BUY,
	@SerializedName(value = "SELL") SELL,
	@SerializedName(value = "ANNULMENT") ANNULMENT,
	@SerializedName(value = "ISSUE") ISSUE,
	@SerializedName(value = "ISSUE_BY_TENDER") ISSUE_BY_TENDER
}
