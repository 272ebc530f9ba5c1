/*
 * Builds the Koin definitions for the enter-tax onboarding screens and their helpers. Trackers are
 * read from whatever OnboardingScopeManager.flow holds when a definition runs, and every other
 * dependency comes from the root scope. Definitions that take a FragmentActivity go through a
 * ViewModelProvider bound to that activity, so repeated requests within one activity share the
 * stored view model. Plain factory entries give each requester a fresh instance.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.fatca.FatcaAnalyticsViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.fatca.FatcaNavigator
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.fatca.FatcaViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.ssn.TaxEntryMoreInfoViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountrysearch.CountrySearchAnalyticsTracker
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountrysearch.CountrySearchViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountrysearch.CountrySearchViewModelFactory
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountryselected.InternationalCustomerHolder
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountryselected.NavigationEventChannel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountryselected.NextStepDeterminer
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountryselected.OnlyNetherlandsSelector
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountryselected.TINRequirementChecker
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountryselected.TaxCountryCollector
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountryselected.TaxCountrySelectedView
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountryselected.TaxCountrySelectedViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountryselected.USPersonChecker
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import util.clienttypetracking.ClientTypeTracking
import util.confirmtracking.ConfirmTracker
import util.errortracking.DomainErrorTracker
import util.screentracking.ScreenTracking
import util.locale.LocaleSettings
import util.navigation6.NavigationSource
import util.onboarding.PutOnboardingRequestsRepository
import util.onboardingscope.OnboardingScopeManager
import util.navigation13.DomainErrorNavigator
import util.pairtracking.PairTracker
import util.sw.OnboardingValidator
import util.viewmodel3.ViewModelFactory

/*
 *  Koin definitions for the enter tax data entry flow: the tax question, country search,
 *  selected tax countries, FATCA and SSN screens. Analytics trackers are resolved from the onboarding scope.
 */
object EnterTaxModule {

    val koinModule = module {

        // Callers must pass the OnboardingDataDomain as a parameter. Koin's viewModel DSL keeps
        // the result in the requesting owner's ViewModelStore, so later requests from that owner
        // reuse the first instance and its data.
        viewModel { (onboardingData: OnboardingDataDomain) ->
            val clientTypeFlow = get<OnboardingScopeManager>().flow
            // The client-type tracker comes from the current flow's scope, not the root scope. A
            // flow replaced later is not seen by an instance that already exists.
            val analyticsTracker = clientTypeFlow.get<ClientTypeTracking>()
            val onboardingValidator = get<OnboardingValidator>()

            // The Netherlands provider passed here comes from the factory defined further down,
            // which builds it from LocaleSettings.
            DataEntryTaxViewModel(
                onboardingData,
                analyticsTracker,
                onboardingValidator,
                get<NetherlandsCountryProvider>(),
            )
        }

        // The view model is scoped to the activity passed as parameter
        factory<CountrySearchViewModel> { (activity: FragmentActivity) ->
            ViewModelProvider(
                activity,
                ViewModelFactory(
                    CountrySearchViewModelFactory(
                        get<LocalCountriesUseCases>(),
                        get<OnboardingScopeManager>().flow.get<CountrySearchAnalyticsTracker>(),
                    ),
                ),
            ).get(CountrySearchViewModelFactory::class.java)
        }

        // Callers resolve this by the TaxCountrySelectedView type, and they must supply the
        // activity that owns the view model store.
        factory<TaxCountrySelectedView> { (activity: FragmentActivity) ->
            val clientTypeFlow = get<OnboardingScopeManager>().flow
            // Kotlin builds the TaxCountrySelectedViewModel argument on every resolution.
            // ViewModelProvider only uses the factory when the activity has no stored instance of
            // that class yet, so after the first call the new object is dropped and the stored one
            // is returned.
            ViewModelProvider(
                activity,
                ViewModelFactory(
                    TaxCountrySelectedViewModel(
                        clientTypeFlow.get<PairTracker>(),
                        clientTypeFlow.get<DomainErrorTracker>(),
                        get<LocaleSettings>(),
                        get<NextStepDeterminer>(),
                        get<OnlyNetherlandsSelector>(),
                        get<USPersonChecker>(),
                        get<TINRequirementChecker>(),
                        get<TaxCountryCollector>(),
                    ),
                ),
            ).get(TaxCountrySelectedViewModel::class.java)
        }

        // Each injection site gets its own channel, because a factory never shares instances.
        factory {
            NavigationEventChannel(
                get<DomainErrorNavigator>(),
            )
        }

        // Both FATCA view models take the ScreenTracking from the current flow scope rather
        // than from the root scope.
        viewModel {
            // Both trackers are read once, when Koin creates the view model, from the flow current
            // at that moment.
            val clientTypeFlow = get<OnboardingScopeManager>().flow
            FatcaViewModel(
                clientTypeFlow.get<ScreenTracking>(),
                clientTypeFlow.get<DomainErrorTracker>(),
            )
        }

        viewModel {
            // This is a separate view model from FatcaViewModel. Its only dependency is the
            // flow-scoped screen tracker.
            FatcaAnalyticsViewModel(
                get<OnboardingScopeManager>().flow.get<ScreenTracking>(),
            )
        }

        factory {
            FatcaNavigator(
                get<DomainErrorNavigator>(),
            )
        }

        viewModel {
            // The ConfirmTracker also comes from the flow scope, like the other trackers in this
            // module.
            TaxEntryMoreInfoViewModel(
                get<OnboardingScopeManager>().flow.get<ConfirmTracker>(),
            )
        }

        factory {
            // The repository and LocaleSettings both come from the root scope. A new use case is
            // built each time one is requested.
            COBStorePersonalDetailsUseCase(
                get<PutOnboardingRequestsRepository>(),
                get<LocaleSettings>(),
            )
        }

        factory {
            // InternationalCustomerHolder, TINRequirementChecker and TaxCountryCollector each
            // receive the OnboardingValidator from the root scope.
            InternationalCustomerHolder(
                get<OnboardingValidator>(),
            )
        }

        factory {
            // Needs no dependencies. As a factory it is built anew for each
            // TaxCountrySelectedViewModel construction.
            USPersonChecker()
        }

        factory {
            NextStepDeterminer()
        }

        factory {
            TINRequirementChecker(
                get<OnboardingValidator>(),
            )
        }

        factory {
            // This is the provider that the DataEntryTaxViewModel definition above depends on.
            NetherlandsCountryProvider(
                get<LocaleSettings>(),
            )
        }

        factory {
            TaxCountryCollector(
                get<OnboardingValidator>(),
            )
        }

        factory {
            OnlyNetherlandsSelector()
        }

        // CountryListLoader and LocalCountriesUseCases, which the personal details country
        // selector shares, are defined in CountrySelectorModule.

        factory<NavigationSource<TaxEntryRoute>>(named("taxQuestionRouterName")) {
            // Koin keys definitions by class, with generic arguments erased, so this route source
            // is found only when requested with the same named qualifier string.
            getRoutes()
        }
    }
}
