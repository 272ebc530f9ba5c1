/*
 * Navigation events from the gender step. Continue carries the updated onboarding data, while
 * Cancel's data defaults to null.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain

sealed class GenderEvent {

    data class Continue(val onboardingDataDomain: OnboardingDataDomain) : GenderEvent()

    data class Cancel(val onboardingDataDomain: OnboardingDataDomain? = null) : GenderEvent()
}
