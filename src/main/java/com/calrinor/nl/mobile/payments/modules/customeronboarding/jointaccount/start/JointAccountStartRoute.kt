/*
 * The closed set of destinations the start screen can request; only IntroductionPages carries
 * data, namely the onboarding ids from a created process.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain

sealed class JointAccountStartRoute {

    object Back : JointAccountStartRoute()

    data class IntroductionPages(
        val onboardingData: OnboardingDataDomain,
    ) : JointAccountStartRoute()

    object MoreInfo : JointAccountStartRoute()
}
