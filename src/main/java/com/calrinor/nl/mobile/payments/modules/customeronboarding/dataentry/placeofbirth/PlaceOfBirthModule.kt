/*
 * Koin wiring for place-of-birth. Both view models take their analytics tracker from the
 * onboarding flow scope, and PlaceOfBirthViewModel also takes its router from there. Its texts are
 * built from a StringProvider.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.placeofbirth

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import util.onboardingscope.OnboardingScopeManager
import util.placeofbirth.PlaceOfBirthTexts
import util.placeofbirth.PlaceOfBirthViewModel
import util.placeofbirth.StringProvider

object PlaceOfBirthModule {
    val placeOfBirthModule: Module = module {
        viewModel {
            PlaceOfBirthScreenViewModel(
                get<OnboardingScopeManager>().flow.get<PlaceOfBirthAnalyticsTracker>()
            )
        }

        viewModel {
            PlaceOfBirthViewModel(
                get<OnboardingScopeManager>().flow.get<PlaceOfBirthAnalyticsTracker>(),
                get<OnboardingScopeManager>().flow.get<DataEntryPlaceOfBirthRouter>(),
                PlaceOfBirthTexts(get<StringProvider>())
            )
        }

        // As a factory, every resolution builds a new router with its own channel.
        factory { DataEntryPlaceOfBirthRouter() }
    }
}
