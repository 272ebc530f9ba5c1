package com.calrinor.nl.mobile.payments.shared.models;

import util.api.ApiValue;

public enum IndicationBuySell
{
	@ApiValue(value = "BUY") BUY,
	@ApiValue(value = "SELL") SELL,
	@ApiValue(value = "ANNULMENT") ANNULMENT,
	@ApiValue(value = "ISSUE") ISSUE,
	@ApiValue(value = "ISSUE_BY_TENDER") ISSUE_BY_TENDER
}
