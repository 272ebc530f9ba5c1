package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import util.errortracking.DomainErrorTracker
import util.onboarding4.OnboardingProgressViewModel
import util.onboarding4.ResponseParser
import util.progress.ProgressTracker
import util.text2.Translations

/**
 * Factory for creating [OnboardingProgressViewModel] instances in the joint account module.
 */
internal object JointAccountProgressFactory {
    /**
     * Creates a new [OnboardingProgressViewModel] instance.
     */
    fun create(scope: util.bfl.a, parameters: util.bfi.a): OnboardingProgressViewModel {
        // Builds a new view model on every call. All four dependencies come from scope and are
        // passed by name, so their order here does not matter.
        return OnboardingProgressViewModel(
            responseParser = scope.b<ResponseParser>(ResponseParser::class, null, null),
            translations = scope.b<Translations>(Translations::class, null, null),
            progressTracker = scope.b<ProgressTracker>(ProgressTracker::class, null, null),
            domainErrorTracker = scope.b<DomainErrorTracker>(DomainErrorTracker::class, null, null),
        )
    }
}
