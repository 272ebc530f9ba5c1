/*
 * Overloads that read a flag and treat a null country as false. For a Country the flag is its
 * support field; for a CountryDomain it is noTin.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountrysearch

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.CountryList.Country
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.CountryDomain

fun isSupported(country: Country?): Boolean {
    return country?.isSupportedByMitek ?: false
}

fun isSupported(country: CountryDomain?): Boolean {
    return country?.noTin ?: false
}
