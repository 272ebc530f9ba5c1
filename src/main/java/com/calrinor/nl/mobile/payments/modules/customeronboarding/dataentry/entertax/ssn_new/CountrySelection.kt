/*
 * Sealed set of country picker outcomes: three data-less singletons, plus SelectCountry, which
 * carries the chosen CountryDomain.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.ssn_new

import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.CountryDomain

sealed class CountrySelection {
    object Dismissed : CountrySelection()
    object Closed : CountrySelection()
    class SelectCountry(val country: CountryDomain) : CountrySelection()
    object Cleared : CountrySelection()
}
