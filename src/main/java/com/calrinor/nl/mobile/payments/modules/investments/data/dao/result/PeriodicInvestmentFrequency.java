/*
 * Moshi-mapped frequencies for periodic investments; each wire name equals its constant name.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.dao.result;

import com.squareup.moshi.Json;

public enum PeriodicInvestmentFrequency {

	@Json(name = "QUARTERLY")
	QUARTERLY,

	@Json(name = "MONTHLY")
	MONTHLY,

	@Json(name = "ANNUALLY")
	ANNUALLY,

	@Json(name = "SEMI_ANNUALLY")
	SEMI_ANNUALLY
}
