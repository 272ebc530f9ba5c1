/*
 * Lists the step after tax countries with no TIN; only place of birth exists.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountryselected

enum class NextStepForNonTINCountries {
    PLACE_OF_BIRTH
}
