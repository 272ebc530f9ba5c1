/*
 * Supplies an IntroductionViewModel held in a Fragment's ViewModelStore. It pulls five
 * dependencies from the Koin scope, builds a COBIntroductionViewModel with them and asks
 * ViewModelProviders for the stored instance. As a result, repeat calls with the same fragment get
 * the same view model.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess.CreateProcessRepository
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import kotlin.jvm.functions.Function2
import util.errortracking.FailureTracker
import util.introduction.IntroductionPagesSource
import util.introduction.viewmodel.COBIntroductionViewModel
import util.introduction.viewmodel.IntroductionViewModel
import util.onboardingscope.OnboardingScopeManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.viewmodel3.ViewModelFactory

internal object OnboardingViewModelFactory : Function2<Scope, DefinitionParameters, IntroductionViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): IntroductionViewModel {
        // The first definition parameter must be the Fragment whose store owns the view model.
        val activity: Fragment = params.component1()
        val analytics = scope.get<Analytics>()
        // All five lookups run on every call, even when the store already holds a view model. Any
        // missing definition makes Koin throw before the provider is reached.
        val failureTracker = scope.get<FailureTracker>()
        val scopeHandler = scope.get<OnboardingScopeManager>()
        val pagesUseCase = scope.get<IntroductionPagesSource>()
        val createProcessRepository = scope.get<CreateProcessRepository>()

        // A new COBIntroductionViewModel and its dependencies are built on every call. The
        // provider only asks the factory when its store has none yet; otherwise the stored
        // instance is returned.
        val viewModel: COBIntroductionViewModel = ViewModelProviders.of(activity, ViewModelFactory(
            COBIntroductionViewModel(analytics, failureTracker, scopeHandler, pagesUseCase, createProcessRepository)
        )).get(COBIntroductionViewModel::class.java)
        // The view model is returned under its IntroductionViewModel interface.
        return viewModel
    }
}
