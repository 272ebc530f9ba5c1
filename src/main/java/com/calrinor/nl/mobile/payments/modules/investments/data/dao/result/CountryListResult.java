/*
 * Server result for a country list nested three levels deep: the list holds entries, and each
 * entry wraps one country with a name and an ISO code. Each level extends ValidatedObjectKt.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import java.util.List;

public class CountryListResult extends BaseAbnServerResult {

	public CountryList2 countryList;

	public class CountryList2 extends ValidatedObjectKt{

		public List<CountryEntry> countries;
	}

	public class CountryEntry extends ValidatedObjectKt{

		public Country2 country;
	}

	public class Country2 extends ValidatedObjectKt{

		public String name;
		public String isoCode;
	}
}
