/*
 * Chooses the welcome message by mapping each onboarding scope to an SDM screen code and asking
 * the selector for that screen. The welcome is shown only when a message exists and the scope is
 * not IDV.
 */
package com.calrinor.nl.mobile.payments.modules.welcome.presentation

import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmMessage
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode
import util.sdmcache.SdmMessageSelector

class WelcomeSdmMessageProvider(
    private val getSdmMessageUseCase: SdmMessageSelector
) : WelcomeMessageRule {

    /**
     * IDV still maps to a screen code in getSdmMessage, but it is excluded here, so IDV never
     * shows a welcome; PDR uses the same code and can show one.
     */
    override fun shouldShowWelcome(scope: CustomerOnboardingScope): Boolean = !isIdv(scope) && getSdmMessage(scope) != null

    override fun getSdmMessage(scope: CustomerOnboardingScope): SdmMessage? =
        getSdmMessageUseCase.selectForScreen(
            sdmScreenCode = when (scope) {
                CustomerOnboardingScope.COB -> SdmScreenCode.ONBOARDING_COB
                CustomerOnboardingScope.JOINT -> SdmScreenCode.ONBOARDING_DKW_CJ
                CustomerOnboardingScope.IDV,
                CustomerOnboardingScope.PDR -> SdmScreenCode.IDV
            }
        )

    private fun isIdv(scope: CustomerOnboardingScope): Boolean = scope == CustomerOnboardingScope.IDV

}
