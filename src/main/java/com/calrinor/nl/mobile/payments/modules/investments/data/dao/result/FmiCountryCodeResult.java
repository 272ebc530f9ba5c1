/*
 * Server result giving, for one instrument type, a list of country codes as plain strings. The
 * wrapper and the code list are annotated NotNull; the instrument type is not.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FMIType;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import java.util.List;

import util.bak.annotations.NotNull;

public class FmiCountryCodeResult extends BaseAbnServerResult {

	@NotNull
	public FmiCountryCode fmiCountryCode;

	public static class FmiCountryCode extends ValidatedObjectKt {

		public FMIType financialMarketInstrumentType;

		@NotNull
		public List<String> countryCodes;
	}
}
