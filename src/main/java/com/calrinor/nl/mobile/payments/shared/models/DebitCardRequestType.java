/*
 * Kinds of debit card request, each bound by Gson to the JSON string of its own name.
 */
package com.calrinor.nl.mobile.payments.shared.models;

import com.google.gson.annotations.SerializedName;

public enum DebitCardRequestType
{
	@SerializedName(value = "REISSUE") REISSUE,
	@SerializedName(value = "UNBLOCK") UNBLOCK,
	@SerializedName(value = "BLOCK") BLOCK
}
