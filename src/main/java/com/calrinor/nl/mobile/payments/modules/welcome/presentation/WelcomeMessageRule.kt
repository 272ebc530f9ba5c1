/*
 * Decides for an onboarding scope whether a welcome screen is shown and which server-driven
 * message it uses.
 */
package com.calrinor.nl.mobile.payments.modules.welcome.presentation

import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmMessage

interface WelcomeMessageRule {

    fun shouldShowWelcome(scope: CustomerOnboardingScope): Boolean

    fun getSdmMessage(scope: CustomerOnboardingScope): SdmMessage?
}
