/*
 * Returns the introduction view model held in the ViewModelStore of the Fragment given as the
 * first call parameter. A new OnboardingIntroViewModel is built with analytics, the failure
 * tracker, the scope manager and the pages source from the scope, then wrapped in a
 * ViewModelFactory. ViewModelProvider returns the instance already stored for that class if there
 * is one, and otherwise one obtained through the factory.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.errortracking.FailureTracker
import util.introduction.IntroductionPagesSource
import util.introduction.viewmodel.IntroductionViewModel
import util.onboardingscope.OnboardingScopeManager
import util.onboardingintro.OnboardingIntroViewModel
import util.viewmodel3.ViewModelFactory

/**
 * The new view model and its scope lookups run on every call, even when a stored instance is
 * returned.
 */
val IntroductionViewModelFactory: (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> IntroductionViewModel = {
    it: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters ->
   val activity = params.component1<Fragment>()
    val factory = ViewModelFactory(
        OnboardingIntroViewModel(
            analytics = it.get<Analytics>(),
            failureTracker = it.get<FailureTracker>(),
            onboardingScopeHandler = it.get<OnboardingScopeManager>(),
            introductionPagesUseCase = it.get<IntroductionPagesSource>()
        )
    )
    // The view model is scoped to the activity passed in the parameters
    ViewModelProvider(activity as ViewModelStoreOwner, factory)
        .get(OnboardingIntroViewModel::class.java)
}
