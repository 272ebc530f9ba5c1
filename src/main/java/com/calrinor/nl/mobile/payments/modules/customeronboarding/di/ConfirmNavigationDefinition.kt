/*
 * Supplies the onboarding request filter to Koin. The lambda passes its scope and parameters to a
 * private factory, which returns a new DefaultOnboardingRequestValidator on every call.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm.DefaultOnboardingRequestValidator
import com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm.OnboardingRequestFilter
import org.koin.core.scope.Scope

/**
 * Koin definition providing the default onboarding request filter
 */
@Suppress("FunctionName")
internal val ConfirmNavigationDefinition = { scope: Scope, source: org.koin.core.parameter.DefinitionParameters ->
  createConfirmNavigator(scope, source)
}

/**
 * Neither argument is read, so parameters passed at resolution have no effect on the result.
 */
private fun createConfirmNavigator(scope: Scope, source: org.koin.core.parameter.DefinitionParameters): OnboardingRequestFilter {
  return DefaultOnboardingRequestValidator()
}
