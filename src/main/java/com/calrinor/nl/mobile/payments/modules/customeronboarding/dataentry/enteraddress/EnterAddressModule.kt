/*
 * Registers the Koin bindings for the address step: the address use case and repository, a view
 * model built per request from caller-supplied onboarding data, and a named navigation source for
 * this step's routes. The view model's tracker comes from the onboarding scope's current flow when
 * the view model is created.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enteraddress

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import util.analytics9.AnalyticsTracker
import util.navigation6.NavigationSource
import util.onboardingscope.OnboardingScopeManager

internal object EnterAddressModule {

    val module: Module = module {
        factory { GetAddressUseCase(get()) }

        // Callers must pass the OnboardingDataDomain as a parameter when they request this view
        // model.
        viewModel { (onboardingDataDomain: OnboardingDataDomain) ->

            EnterAddressViewModel(
                onboardingDataDomain = onboardingDataDomain,
                tracker = get<OnboardingScopeManager>().flow.get<AnalyticsTracker>(),
                cobGetAddressUseCase = get(),
                validateAddressUseCase = AddressValidation
            )
        }

        single { AddressRepository(customerOnboardingClient = get()) }

        // override = true lets this replace an earlier definition with the same type and qualifier
        // instead of failing when the module loads.
        factory<NavigationSource<EnterAddressRoute>>(named("addressInputRoute"), override = true) {
            navigationRoute()
        }
    }
}
