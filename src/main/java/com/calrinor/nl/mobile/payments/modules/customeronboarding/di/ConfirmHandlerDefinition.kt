package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm.DefaultOnboardingRequestValidator
import com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm.OnboardingRequestFilter

/**
 * Provides the filter applied to onboarding requests on confirm.
 */
internal val ConfirmHandlerDefinition: util.bfl.a.(util.bfi.a) -> OnboardingRequestFilter = {
    DefaultOnboardingRequestValidator()
}
