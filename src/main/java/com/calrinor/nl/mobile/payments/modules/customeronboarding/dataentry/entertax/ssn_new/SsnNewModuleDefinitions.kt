/*
 * Registers Koin definitions for the new tax identification number entry screen in two onboarding
 * scopes, joint and COB. Each scope runs the shared defineDefinitions block and then adds its own
 * TaxIdentificationNumberAnalytics and ConfirmTracker bindings, so the same view models report
 * through scope-specific analytics.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.ssn_new

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.CountryDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.ssn.TaxEntryMoreInfoViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope
import org.koin.androidx.viewmodel.dsl.viewModel
import util.confirmtracking.AnalyticsConfirmTracker
import util.confirmtracking.ConfirmTracker
import util.jointanalytics.JointAnalyticsConfirmTracker
import util.jointanalytics.JointTaxIdentificationNumberAnalytics
import util.onboardingscope.OnboardingScopeManager
import util.scope.openScope

object SsnNewModuleDefinitions {

    val jointModule = openScope(CustomerOnboardingScope.JOINT) {
        defineDefinitions()
        factory<TaxIdentificationNumberAnalytics> { JointTaxIdentificationNumberAnalytics(get()) }
        factory<ConfirmTracker> { JointAnalyticsConfirmTracker(get()) }
    }

    val cobModule = openScope(CustomerOnboardingScope.COB) {
        defineDefinitions()
        factory<TaxIdentificationNumberAnalytics> { TaxIdentificationNumberAnalyticsImpl(get()) }
        factory<ConfirmTracker> { AnalyticsConfirmTracker(get()) }
    }

    /**
     * Definitions shared by the joint and COB scopes; the view models resolve their
     * dependencies from the current onboarding scope.
     */
    private fun org.koin.dsl.ScopeDSL.defineDefinitions() {
        // Koin passes parameters by position, so callers must supply the OnboardingDataDomain
        // first and the CountryDomain second.
        viewModel { (domain: OnboardingDataDomain, entry: CountryDomain) ->
            with(get<OnboardingScopeManager>().flow) {
                TaxIdentificationNumberViewModel(
                    get(),
                    domain,
                    entry,
                    get(),
                    get(),
                    get(),
                    get()
                )
            }
        }

        // A factory builds a new instance on every resolution, so each view model gets its own
        // dispatcher rather than a shared one.
        factory { NavigationDispatcher() }
        viewModel {
            // Its only dependency is resolved through the onboarding scope manager's flow rather
            // than straight from the scope.
            TaxEntryMoreInfoViewModel(
                get<OnboardingScopeManager>().flow.get()
            )
        }
        // These helpers are factories too, so every injection receives a fresh instance.
        factory { NextCountryFinder() }
        factory { TaxNumberSaver() }
        factory { TinTypeResolver() }
        factory { TinValidator() }
    }
}
