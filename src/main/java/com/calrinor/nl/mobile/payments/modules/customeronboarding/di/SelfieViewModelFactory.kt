/*
 * Resolves the selfie step's dependencies from the scope and obtains a SelfieViewModel through
 * ViewModelProviders for the FragmentActivity given as the first definition parameter, returning
 * it as a SelfieView. The OnboardingRouter here is the util.router type that
 * DefaultSelfieRouterFactory supplies as an IdentificationRouter, not the navigation10
 * OnboardingRouter.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.SendIdentityDocumentUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.SelfieView
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.SelfieOutcomeSource
import util.idanalytics.IdDocumentTracker
import util.errortracking.FailureTracker
import util.router.OnboardingRouter
import util.selfie.SelfieViewModel
import util.viewmodel3.ViewModelFactory

object SelfieViewModelFactory {
    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): SelfieView {
        // The caller must pass the owning FragmentActivity as the first definition parameter, or
        // the request fails.
        val owner: FragmentActivity = params.component1()
        val selfieTracker = scope.get<IdDocumentTracker>()
        val failureTracker = scope.get<FailureTracker>()
        val selfieRouter = scope.get<OnboardingRouter>()
        val sendIdentityDocumentUseCase =
            scope.get<SendIdentityDocumentUseCase>()
        // Every dependency is resolved and a new SelfieViewModel is built on each call, even when
        // the owner's store already holds a SelfieViewModel and the provider returns that one
        // instead. Note that the take-selfie use case goes to the constructor before the
        // send-document use case.
        val takeSelfieUseCase = scope.get<SelfieOutcomeSource>()
        // The view model is scoped to the owner passed as the first definition parameter.
        return ViewModelProviders.of(
            owner,
            ViewModelFactory(
                SelfieViewModel(
                    selfieTracker,
                    failureTracker,
                    selfieRouter,
                    takeSelfieUseCase,
                    sendIdentityDocumentUseCase,
                ),
            ),
        ).get(SelfieViewModel::class.java)
    }
}
