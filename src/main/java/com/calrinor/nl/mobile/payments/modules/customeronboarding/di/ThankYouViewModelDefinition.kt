package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import util.idvflow.IdvFlowDataRepository
import util.thankyou.ThankYouViewModel
import util.thankyou.ThankYouViewModelImpl
import util.thankyouanalytics.ThankYouAnalyticsManager
import util.router.ThankYouRouter
import util.viewmodel3.ViewModelFactory

/**
 * Dependency definition, builds [ThankYouViewModelImpl].
 */
internal object ThankYouViewModelDefinition : Function2<util.bfl.a, util.bfi.a, ThankYouViewModel> {

    override fun invoke(scope: util.bfl.a, parameters: util.bfi.a): ThankYouViewModel {

        val activity: FragmentActivity = parameters.a()
        val tracker: ThankYouAnalyticsManager = scope.b(ThankYouAnalyticsManager::class, null, null)
        val router: ThankYouRouter = scope.b(ThankYouRouter::class, null, null)
        val dataRepository: IdvFlowDataRepository = scope.b(IdvFlowDataRepository::class, null, null)
        // Tracker, router and repository are all taken from scope; only the activity comes from
        // parameters.
        val viewModel: ViewModel = ThankYouViewModelImpl(tracker, router, dataRepository)

        // Repeated requests within one activity return the stored ThankYouViewModelImpl, so its
        // state survives configuration changes of that activity.
        return ViewModelProviders
            .of(activity, ViewModelFactory(viewModel))
            .get(ThankYouViewModelImpl::class.java)
    }
}
