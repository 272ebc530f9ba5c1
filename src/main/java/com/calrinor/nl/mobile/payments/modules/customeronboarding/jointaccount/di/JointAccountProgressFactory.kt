package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import util.errortracking.DomainErrorTracker
import util.onboarding4.OnboardingProgressViewModel
import util.onboarding4.ResponseParser
import util.analytics12.AnalyticsEvents
import util.text2.Translations

/**
 * Factory for creating [OnboardingProgressViewModel] instances in the joint account module.
 */
internal object JointAccountProgressFactory {
    /**
     * Creates a new [OnboardingProgressViewModel] instance.
     */
    fun create(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): OnboardingProgressViewModel {
        // Builds a new view model on every call. All four dependencies come from scope, in the
        // order of the constructor.
        return OnboardingProgressViewModel(
            scope.get<ResponseParser>(),
            scope.get<Translations>(),
            scope.get<AnalyticsEvents>(),
            scope.get<DomainErrorTracker>(),
        )
    }
}
