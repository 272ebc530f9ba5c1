/*
 * Provides IntroductionViewModel scoped to the Fragment passed as the first definition parameter:
 * five dependencies are resolved from the Koin scope, an IdvIntroductionViewModel is built from
 * them, and it is handed to ViewModelProviders through ViewModelFactory.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import androidx.lifecycle.ViewModelProviders
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.modules.welcome.presentation.WelcomeMessageRule
import util.viewmodel3.ViewModelFactory
import util.introduction.IntroductionPagesSource
import util.introduction.viewmodel.IdvIntroductionViewModel
import util.introduction.viewmodel.IntroductionViewModel
import util.sx.IdvRepository
import util.idvflow.IdvFlowDataRepository

object IntroductionViewModelFactory{ 
    public fun create(scope: org.koin.core.scope.Scope,parameterHolder: org.koin.core.parameter.DefinitionParameters): IntroductionViewModel {
         val activity = parameterHolder.component1<androidx.fragment.app.Fragment>()
         val analytics = scope.get<Analytics>()
         val idvFlowDataRepository = scope.get<IdvFlowDataRepository>()
         val introductionPagesUseCase = scope.get<IntroductionPagesSource>()
         val onboardingBlockedUseCase = scope.get<WelcomeMessageRule>()
         val idvRepository = scope.get<IdvRepository>()
         // The IdvIntroductionViewModel argument is built on every call, before the provider looks
         // in the fragment's store; if that store already holds one, the existing instance is
         // returned. WelcomeMessageRule is passed last, after IdvRepository.
         return ViewModelProviders.of(activity, ViewModelFactory<IdvIntroductionViewModel>(IdvIntroductionViewModel(analytics, idvFlowDataRepository, introductionPagesUseCase, idvRepository, onboardingBlockedUseCase))).get(IdvIntroductionViewModel::class.java)
    }
}
