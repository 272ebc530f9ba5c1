/*
 * Provides the JointAccountStartViewModel kept in the Fragment passed as the first definition
 * parameter. It builds a candidate from the scope's CreateProcessRepository,
 * JointAccountStartNavigator and StartAnalyticsTracker, plus the source from routeFlow(), then
 * hands it to ViewModelFactory for use by ViewModelProvider.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess.CreateProcessRepository
import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start.JointAccountStartRoute
import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start.routeFlow
import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start.JointAccountStartNavigator
import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start.JointAccountStartViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start.StartAnalyticsTracker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.navigation6.NavigationSource
import util.viewmodel3.ViewModelFactory

internal object JointAccountStartViewModelFactory {
    fun createViewModel(scope: Scope, params: DefinitionParameters): JointAccountStartViewModel {
        val activity = params.component1<Fragment>()
        val createProcessRepository = scope.get<CreateProcessRepository>()
        val navigationSource: NavigationSource<JointAccountStartRoute> = routeFlow()
        val navigator = scope.get<JointAccountStartNavigator>()
        val analytics = scope.get<StartAnalyticsTracker>()
        // The candidate is built on every call, before the provider is asked, so the scope lookups
        // and routeFlow() run even when the Fragment's store already holds a view model.
        val viewModel = JointAccountStartViewModel(createProcessRepository, navigationSource, navigator, analytics)
        // ViewModelProvider returns the instance already stored under JointAccountStartViewModel's
        // class when one exists.
        return ViewModelProvider(activity, ViewModelFactory(viewModel)).get(JointAccountStartViewModel::class.java)
    }
}
