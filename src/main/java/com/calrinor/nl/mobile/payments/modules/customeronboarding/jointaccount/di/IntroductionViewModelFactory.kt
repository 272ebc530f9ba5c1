package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import androidx.fragment.app.e
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.errortracking.FailureTracker
import util.introduction.IntroductionPagesUseCase
import util.introduction.viewmodel.IntroductionViewModel
import util.navigation13.OnboardingScopeHandler
import util.onboardingintro.OnboardingIntroViewModel
import util.viewmodel3.ViewModelFactory

/**
 * The value of type e from the second argument is cast to ViewModelStoreOwner, and a value that is
 * not one throws ClassCastException. ViewModelProvider returns any OnboardingIntroViewModel
 * already in that store, so the new instance built here then goes unused.
 */
val IntroductionViewModelFactory: (util.bfl.a, util.bfi.a) -> IntroductionViewModel = {
    it: util.bfl.a, params: util.bfi.a ->
   val activity = params.a<e>()
    val factory = ViewModelFactory(
        OnboardingIntroViewModel(
            analytics = it.b<Analytics>(Analytics::class, null, null),
            failureTracker = it.b<FailureTracker>(FailureTracker::class, null, null),
            onboardingScopeHandler = it.b<OnboardingScopeHandler>(OnboardingScopeHandler::class, null, null),
            introductionPagesUseCase = it.b<IntroductionPagesUseCase>(IntroductionPagesUseCase::class, null, null)
        )
    )
    // The view model is scoped to the activity passed in the parameters
    ViewModelProvider(activity as ViewModelStoreOwner, factory)
        .get(OnboardingIntroViewModel::class.java)
}
