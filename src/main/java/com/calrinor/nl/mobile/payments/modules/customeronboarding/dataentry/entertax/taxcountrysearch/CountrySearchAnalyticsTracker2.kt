/*
 * Analytics hook the view model forwards to when the search screen is shown.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountrysearch

interface CountrySearchAnalyticsTracker2 {
    fun trackSearchShown()
}
