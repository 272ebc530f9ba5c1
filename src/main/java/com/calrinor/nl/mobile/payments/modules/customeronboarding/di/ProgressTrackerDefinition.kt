/*
 * Builds the OnboardingProgressViewModel for Koin from four scope dependencies: ResponseParser,
 * Translations, AnalyticsEvents and DomainErrorTracker. The parameters are ignored.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import org.koin.core.scope.Scope
import util.analytics12.AnalyticsEvents
import util.errortracking.DomainErrorTracker
import util.onboarding4.OnboardingProgressViewModel
import util.onboarding4.ResponseParser
import util.text2.Translations

@Suppress("DEPRECATION")
internal class ProgressTrackerDefinition : (Scope, org.koin.core.parameter.DefinitionParameters) -> OnboardingProgressViewModel {
	override operator fun invoke(scope: Scope, source: org.koin.core.parameter.DefinitionParameters): OnboardingProgressViewModel {
		return createProgressTracking(scope, source)
	}

  /**
   * Arguments are positional, so their order must follow the view model constructor. Each get
   * throws if its type is not bound in the scope.
   */
  private fun createProgressTracking(scope: Scope, source: org.koin.core.parameter.DefinitionParameters) =
    OnboardingProgressViewModel(
      scope.get<ResponseParser>(),
      scope.get<Translations>(),
      scope.get<AnalyticsEvents>(),
      scope.get<DomainErrorTracker>()
    )

	companion object {
		val instance = ProgressTrackerDefinition()
	}
}
