/*
 * Navigation events from the nationality step: Continue after a successful submission and
 * CancelAfterReset after the process reset. Cancel and GoBack carry optional onboarding data that
 * defaults to null.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain

sealed class NationalityEvent {

    data class Continue(val onboardingDataDomain: OnboardingDataDomain) : NationalityEvent()

    data class CancelAfterReset(val onboardingDataDomain: OnboardingDataDomain) : NationalityEvent()

    data class Cancel(val onboardingDataDomain: OnboardingDataDomain? = null) : NationalityEvent()

    data class GoBack(val onboardingDataDomain: OnboardingDataDomain? = null) : NationalityEvent()
}
