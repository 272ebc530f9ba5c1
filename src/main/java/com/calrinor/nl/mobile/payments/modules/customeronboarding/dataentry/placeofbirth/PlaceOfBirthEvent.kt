/*
 * Navigation events from place-of-birth; AmlQuestion carries onboarding data onward.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.placeofbirth

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain

sealed class PlaceOfBirthEvent {
    data class AmlQuestion(val data: OnboardingDataDomain) : PlaceOfBirthEvent()
}
