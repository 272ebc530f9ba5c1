/*
 * Builds the ContactDetailsViewModel for Koin. It takes the OnboardingDataDomain passed by the
 * caller, the scope's Analytics wrapped in ContactAnalytics, and a NavigationTracking whose four
 * step callbacks do nothing.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails.ContactAnalytics
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails.ContactDetailsViewModel
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import org.koin.core.scope.Scope
import util.analyticsnavigation.NavigationTracking
import util.extensions.doNothing

@Suppress("DEPRECATION")
internal class PersonalDetailsDefinition : (Scope, org.koin.core.parameter.DefinitionParameters) -> ContactDetailsViewModel {
  override operator fun invoke(scope: Scope, source: org.koin.core.parameter.DefinitionParameters): ContactDetailsViewModel {
    return createPersonalDetails(scope, source)
  }

  /**
   * The first definition parameter must be an OnboardingDataDomain. component1 fails if the caller
   * passes no parameters or a value of another type. A new view model and tracker are built on
   * each call.
   */
  private fun createPersonalDetails(scope: Scope, source: org.koin.core.parameter.DefinitionParameters) =
    ContactDetailsViewModel(
      onboardingData = source.component1<OnboardingDataDomain>(),
      analytics = ContactAnalytics(scope.get<Analytics>()),
      // Step tracking does nothing here
      tracker = object : NavigationTracking {
        // trackStepOne through trackStepFour each return doNothing(), so no step events leave this
        // view model through the tracker. Only calls on ContactAnalytics can reach Analytics.
        override fun trackStepOne() = doNothing()
        override fun trackStepTwo() = doNothing()
        override fun trackStepThree() = doNothing()
        override fun trackStepFour() = doNothing()
      }
    )


	companion object {
		val instance = PersonalDetailsDefinition()
	}
}
