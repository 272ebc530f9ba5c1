package com.calrinor.nl.mobile.payments.shared.models;

import util.api.ApiValue;

public enum DebitCardRequestType
{
	@ApiValue(value = "REISSUE") REISSUE,
	@ApiValue(value = "UNBLOCK") UNBLOCK,
	@ApiValue(value = "BLOCK") BLOCK
}
