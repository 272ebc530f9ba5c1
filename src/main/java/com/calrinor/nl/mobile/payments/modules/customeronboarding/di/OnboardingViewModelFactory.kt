package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import androidx.fragment.app.e
import androidx.lifecycle.ViewModelProviders
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess.CreateProcessRepository
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import kotlin.jvm.functions.Function2
import util.errortracking.FailureTracker
import util.introduction.IntroductionPagesUseCase
import util.introduction.viewmodel.CobIntroductionViewModel
import util.introduction.viewmodel.IntroductionViewModel
import util.onboardingscope.OnboardingScopeHandler
import util.parameters.ParametersHolder
import util.scope.Scope
import util.viewmodel3.ViewModelFactory

internal object OnboardingViewModelFactory : Function2<Scope, ParametersHolder, IntroductionViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): IntroductionViewModel {
        // The first parameter is the owner whose store keeps the view model, so repeated calls
        // with the same owner share one instance.
        val activity: e = params.component1()
        val analytics = scope.get(Analytics::class, null, null) as Analytics
        val failureTracker = scope.get(FailureTracker::class, null, null) as FailureTracker
        val scopeHandler = scope.get(OnboardingScopeHandler::class, null, null) as OnboardingScopeHandler
        val pagesUseCase = scope.get(IntroductionPagesUseCase::class, null, null) as IntroductionPagesUseCase
        val createProcessRepository = scope.get(CreateProcessRepository::class, null, null) as CreateProcessRepository

        // A new CobIntroductionViewModel and its dependencies are built on every call. The
        // provider only asks the factory when its store has none yet; otherwise the stored
        // instance is returned.
        val viewModel: CobIntroductionViewModel = ViewModelProviders.of(activity, ViewModelFactory(
            CobIntroductionViewModel(analytics, failureTracker, scopeHandler, pagesUseCase, createProcessRepository)
        )).get(CobIntroductionViewModel::class.java)
        return viewModel
    }
}
