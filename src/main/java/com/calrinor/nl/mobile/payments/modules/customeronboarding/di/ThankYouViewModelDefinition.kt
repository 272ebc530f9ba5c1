/*
 * Builds the thank-you screen view model for an activity. The analytics manager, navigation router
 * and flow data repository come from the scope, and ThankYouViewModelImpl is constructed from
 * them. The view model is then requested through ViewModelProviders with a ViewModelFactory, so
 * the result lives in the activity's ViewModelStore. Callers receive it as ThankYouViewModel.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import util.idvflow.IdvFlowDataRepository
import util.thankyou.ThankYouViewModel
import util.thankyou.ThankYouViewModelImpl
import util.thankyouanalytics.ThankYouAnalyticsManager
import util.navigation12.NavigationRouter
import util.viewmodel3.ViewModelFactory

/**
 * Dependency definition, builds [ThankYouViewModelImpl].
 */
internal object ThankYouViewModelDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, ThankYouViewModel> {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): ThankYouViewModel {

        // Parameters are read by position, so the caller passes the FragmentActivity first.
        val activity: FragmentActivity = parameters.component1()
        val tracker: ThankYouAnalyticsManager = scope.get<ThankYouAnalyticsManager>()
        val router: NavigationRouter = scope.get<NavigationRouter>()
        val dataRepository: IdvFlowDataRepository = scope.get<IdvFlowDataRepository>()
        val viewModel: ViewModel = ThankYouViewModelImpl(tracker, router, dataRepository)

        // A ThankYouViewModelImpl already stored for this activity is returned in place of the new
        // one.
        return ViewModelProviders
            .of(activity, ViewModelFactory(viewModel))
            .get(ThankYouViewModelImpl::class.java)
    }
}
