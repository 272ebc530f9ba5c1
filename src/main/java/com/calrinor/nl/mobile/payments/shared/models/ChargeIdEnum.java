/*
 * Charge kinds that Gson maps from the labelled JSON values to TOTAL or DISCOUNT.
 */
package com.calrinor.nl.mobile.payments.shared.models;

import com.google.gson.annotations.SerializedName;

public enum ChargeIdEnum
{
	@SerializedName(value = "Directe kosten")
	TOTAL,
	@SerializedName(value = "Korting")
	DISCOUNT,
	OTHER
}
