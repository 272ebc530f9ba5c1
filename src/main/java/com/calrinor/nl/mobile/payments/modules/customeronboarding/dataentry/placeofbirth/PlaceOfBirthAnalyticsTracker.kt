/*
 * Analytics hooks for the place-of-birth screen: screen shown and continue clicked.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.placeofbirth

interface PlaceOfBirthAnalyticsTracker {
    fun trackScreenShown()
    fun trackContinueClick()
}
