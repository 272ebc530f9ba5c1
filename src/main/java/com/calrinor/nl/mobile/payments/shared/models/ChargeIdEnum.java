package com.calrinor.nl.mobile.payments.shared.models;

import util.serialization.ApiValue;

public enum ChargeIdEnum
{
	@ApiValue(value = "Directe kosten")
	TOTAL,
	@ApiValue(value = "Korting")
	DISCOUNT,
	OTHER
}
