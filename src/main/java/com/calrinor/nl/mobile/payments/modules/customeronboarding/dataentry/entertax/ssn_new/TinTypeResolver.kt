/*
 * Maps a country to TINType.BSN when resolveCountryTin gives NL, and to TINType.TIN for every
 * other result, including unknown ones.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.ssn_new

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.converters.TINConverter
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.CountryDomain

class TinTypeResolver {

    fun getTinType(countryData: CountryDomain): TINType {
        return when (countryData.resolveCountryTin()) {
            TINConverter.CountryTin.NL -> TINType.BSN
            else -> TINType.TIN
        }
    }
}
