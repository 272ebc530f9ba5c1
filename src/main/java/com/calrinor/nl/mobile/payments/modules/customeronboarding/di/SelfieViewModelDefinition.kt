/*
 * Builds the selfie view model for an activity. It resolves the IdV repository, router, flow data
 * repository and selfie outcome source from the scope and constructs IdvSelfieViewModel from them.
 * It then obtains that view model through ViewModelProviders, so the result lives in the
 * activity's ViewModelStore. Callers receive it typed as SelfieView.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.SelfieView
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.SelfieOutcomeSource
import util.idvflow.IdvFlowDataRepository
import util.sx.IdvRepository
import util.idvselfie.IdvSelfieViewModel
import util.router.OnboardingRouter
import util.viewmodel3.ViewModelFactory

/**
 * Dependency definition, builds [IdvSelfieViewModel].
 */
internal object SelfieViewModelDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SelfieView> {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): SelfieView {

        // The activity must be the first definition parameter, and its ViewModelStore decides the
        // view model's lifetime.
        val activity: FragmentActivity = parameters.component1()
        val repository: IdvRepository = scope.get<IdvRepository>()
        // This is the util.router.OnboardingRouter type, the same one SelfieRouterDefinition
        // produces.
        val router: OnboardingRouter = scope.get<OnboardingRouter>()
        val dataRepository: IdvFlowDataRepository = scope.get<IdvFlowDataRepository>()
        val takeSelfieUseCase: SelfieOutcomeSource = scope.get<SelfieOutcomeSource>()
        val viewModel: ViewModel = IdvSelfieViewModel(repository, router, dataRepository, takeSelfieUseCase)

        // A view model already stored under IdvSelfieViewModel for this activity is returned
        // instead of the one built above.
        return ViewModelProviders
            .of(activity, ViewModelFactory(viewModel))
            .get(IdvSelfieViewModel::class.java)
    }
}
