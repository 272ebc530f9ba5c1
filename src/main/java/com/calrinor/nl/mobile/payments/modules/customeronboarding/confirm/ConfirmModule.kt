/*
 * Declares the Koin definitions for the confirmation step in two onboarding scopes, JOINT and COB.
 * Both scopes pass through the same private helper, so the repository, navigator and view-model
 * wiring match, and they differ only in which OnboardingFlowTracking implementation each binds.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ScopeDSL
import util.flowtracking.OnboardingFlowTracker
import util.flowtracking.OnboardingFlowTracking
import util.jointtracking.AnalyticsOnboardingTracker
import util.scope.openScope
import util.onboardingscope.OnboardingScopeManager

object ConfirmModule {
    val jointDefinition = openScope(CustomerOnboardingScope.JOINT) {
        defineComponents(this)
        // Each scope binds its own OnboardingFlowTracking, so the shared ConfirmViewModel reports through
        // the analytics tracker here and through the flow tracker in COB.
        factory<OnboardingFlowTracking> { AnalyticsOnboardingTracker(get()) }
    }
    val cobDefinition = openScope(CustomerOnboardingScope.COB) {
        defineComponents(this)
        factory<OnboardingFlowTracking> { OnboardingFlowTracker(get()) }
    }
    private fun defineComponents(module: ScopeDSL) {
        // Scoped, so each scope instance keeps a single TaxSubmitRepository that every
        // ConfirmViewModel in that scope shares.
        module.scoped { TaxSubmitRepository(get(), get()) }
        module.factory { ConfirmNavigator(get()) }
        // The OnboardingDataDomain must be passed as a parameter when the view model is requested.
        // The validator and both mappers are built new for each view model rather than resolved,
        // and TaxDetailsMapper also gets the app resources.
        module.viewModel { (data: OnboardingDataDomain) -> ConfirmViewModel(
                get(),
                get(),
                get(),
                // resolved from the scope held by the onboarding scope manager
                get<OnboardingScopeManager>().flow.get(),
                TaxEntryValidator(),
                IncomeDetailsMapper(get()),
                get(),
                TaxDetailsMapper(get(), androidContext().resources),
                get(),
                get(),
                data,
                get()
        ) }
    }
}
