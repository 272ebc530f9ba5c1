package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.ClientType
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain

/**
 * The expat income question follows the purpose and nature questions for an international client.
 */
internal class ExpatQuestionNeededUseCase {
    fun isExpatQuestionNeeded(onboardingDataDomain: OnboardingDataDomain): Boolean =
        onboardingDataDomain.clientType == ClientType.INT
}
