/*
 * Registers the Koin factories for the identification submit step in two onboarding scopes, JOINT
 * and COB. Both scopes receive the same shared definitions from registerDefinitions and differ
 * only in which tracker they bind as SelectIdEvents. The validation view model goes through
 * ViewModelProvider, which returns the fragment's stored instance when one exists.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.submitidentification

import androidx.lifecycle.ViewModelProvider
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope
import org.koin.dsl.ScopeDSL
import util.qn.IdentificationNavigator
import util.analytics.onboarding.OnboardingAnalyticsTracker
import util.onboarding4.OnboardingErrorNavigator
import util.onboarding.ResetProcessRepository
import util.onboardingscope.OnboardingScopeManager
import util.scope.openScope
import util.qm.SelectIdAnalyticsTracker
import util.qm.SelectIdEvents
import util.viewmodel3.ViewModelFactory

object SubmitIdentificationModule {

    /**
     * JOINT pairs the shared definitions with OnboardingAnalyticsTracker; COB below uses
     * SelectIdAnalyticsTracker instead.
     */
    val jointDefinition = openScope(CustomerOnboardingScope.JOINT) {
        registerDefinitions(module = this)
        factory<SelectIdEvents> { OnboardingAnalyticsTracker(analytics = get()) }
    }

    val cobDefinition = openScope(CustomerOnboardingScope.COB) {
        registerDefinitions(module = this)
        factory<SelectIdEvents> { SelectIdAnalyticsTracker(analytics = get()) }
    }

    /**
     * Takes the scope DSL as a parameter so each openScope block registers identical definitions
     * in its own scope.
     */
    private fun registerDefinitions(module: ScopeDSL) {
        with(module) {
            factory { IdentificationNavigator(get()) }
            // The validation screen's reset of the process after an error.
            factory { ResetProcessRepository(get()) }

            // The caller supplies the scope as a parameter at resolution time; the other two
            // dependencies come from the container.
            factory { (scope: CustomerOnboardingScope) ->
                OnboardingErrorNavigator(scope, get(), get())
            }

            // Needs the fragment and the onboarding data as parameters. A new view model is built
            // on each resolution, but the provider keeps any existing one.
            factory { (fragment: androidx.fragment.app.Fragment, onboardingData: OnboardingDataDomain) ->
                // The tracker and the repository are resolved from the onboarding flow's own scope
                ViewModelProvider(
                    fragment,
                    ViewModelFactory(
                        ValidateIdentificationViewModel(
                            get<OnboardingScopeManager>().flow.get(),
                            get(),
                            get(),
                            get<OnboardingScopeManager>().flow.get(),
                            onboardingData,
                            get()
                        )
                    )
                ).get(ValidateIdentificationViewModel::class.java)
            }

            factory {
                IdentificationResultMapper(
                    get(),
                    get()
                )
            }

            factory {
                NationalityValidator()
            }
        }
    }

}
