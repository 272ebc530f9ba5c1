package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import androidx.lifecycle.ViewModelProviders
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.modules.welcome.presentation.OnboardingBlockedUseCase
import util.viewmodel3.ViewModelFactory
import util.introduction.IntroductionPagesUseCase
import util.introduction.viewmodel.IdvIntroductionViewModel
import util.introduction.viewmodel.IntroductionViewModel
import util.sx.IdvRepository
import util.idvflow.IdvFlowDataRepository

object IntroductionViewModelFactory{ 
    public fun create(scope: util.bfl.a,parameterHolder: util.bfi.a): IntroductionViewModel {
         // The activity is the ViewModel store owner, so the returned view model is tied to that
         // activity's lifetime.
         val activity = parameterHolder.a<androidx.fragment.app.Fragment>()
         val analytics = scope.b<Analytics>(Analytics::class, null, null)
         val idvFlowDataRepository = scope.b<IdvFlowDataRepository>(IdvFlowDataRepository::class, null, null)
         val introductionPagesUseCase = scope.b<IntroductionPagesUseCase>(IntroductionPagesUseCase::class, null, null)
         val onboardingBlockedUseCase = scope.b<OnboardingBlockedUseCase>(OnboardingBlockedUseCase::class, null, null)
         val idvRepository = scope.b<IdvRepository>(IdvRepository::class, null, null)
         // The view model is constructed on every call. ViewModelProviders consults the factory
         // only when the activity holds no stored IdvIntroductionViewModel. The constructor takes
         // idvRepository before onboardingBlockedUseCase.
         return ViewModelProviders.of(activity, ViewModelFactory<IdvIntroductionViewModel>(IdvIntroductionViewModel(analytics, idvFlowDataRepository, introductionPagesUseCase, idvRepository, onboardingBlockedUseCase))).get(IdvIntroductionViewModel::class.java)
    }
}
