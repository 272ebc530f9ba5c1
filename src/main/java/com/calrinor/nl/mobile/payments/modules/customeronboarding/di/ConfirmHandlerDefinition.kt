package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm.DefaultOnboardingRequestValidator
import com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm.OnboardingRequestFilter

/**
 * Provides the filter applied to onboarding requests on confirm.
 */
internal val ConfirmHandlerDefinition: org.koin.core.scope.Scope.(org.koin.core.parameter.DefinitionParameters) -> OnboardingRequestFilter = {
    DefaultOnboardingRequestValidator()
}
