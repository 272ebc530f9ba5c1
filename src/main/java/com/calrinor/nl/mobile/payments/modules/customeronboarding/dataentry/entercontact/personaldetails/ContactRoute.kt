/*
 * Names the two places the contact screen can navigate to: onward with the collected onboarding
 * data, or to a country-code picker.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.search.SearchCountryItem

sealed class ContactRoute {
    data class Continue(val data: OnboardingDataDomain) : ContactRoute()

    data class ShowCountryCodePicker(val searchableData: List<SearchCountryItem>) : ContactRoute()
}
