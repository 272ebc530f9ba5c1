package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.SelfieView
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.TakeSelfieUseCase
import util.idvflow.IdvFlowDataRepository
import util.sx.IdvRepository
import util.idvselfie.IdvSelfieViewModel
import util.selfierouter.SelfieRouter
import util.viewmodel3.ViewModelFactory

/**
 * Dependency definition, builds [IdvSelfieViewModel].
 */
internal object SelfieViewModelDefinition : Function2<util.bfl.a, util.bfi.a, SelfieView> {

    override fun invoke(scope: util.bfl.a, parameters: util.bfi.a): SelfieView {

        val activity: FragmentActivity = parameters.a()
        val repository: IdvRepository = scope.b(IdvRepository::class, null, null)
        val router: SelfieRouter = scope.b(SelfieRouter::class, null, null)
        val dataRepository: IdvFlowDataRepository = scope.b(IdvFlowDataRepository::class, null, null)
        val takeSelfieUseCase: TakeSelfieUseCase = scope.b(TakeSelfieUseCase::class, null, null)
        // This is built on every invocation, even when the activity already holds an
        // IdvSelfieViewModel.
        val viewModel: ViewModel = IdvSelfieViewModel(repository, router, dataRepository, takeSelfieUseCase)

        // ViewModelProviders returns any instance already stored for this activity and class, so
        // the one built above is used only on the first request.
        return ViewModelProviders
            .of(activity, ViewModelFactory(viewModel))
            .get(IdvSelfieViewModel::class.java)
    }
}
