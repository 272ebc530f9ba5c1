/*
 * Builds the customer onboarding dependencies for Koin, with one nested object per dependency
 * whose create function takes the resolving Scope and the caller's DefinitionParameters. Most of
 * them pull their collaborators from the scope with get() and wrap them in a concrete
 * implementation returned under an interface type. PersonalDetailsDefinition,
 * PhoneSearchDefinition and UnavailableViewModelDefinition also read the first caller-supplied
 * parameter, so a lookup for those types must pass that argument. The objects keep no state of
 * their own; any sharing happens only through what the scope hands back, such as the
 * FlowStateStore that StoreProgressDefinition needs and FlowFinishedStoreDefinition can build.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.search.SearchCountryItem
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails.ContactDetailsViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails.ContactRoute
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails.RouteHolder
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails.ScreenEvent
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.LocalCountriesUseCases
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountrysearch.CountrySearchAnalyticsTracker
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.placeofbirth.PlaceOfBirthAnalyticsTracker
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.placeofbirth.PlaceOfBirthDataEntryImpl
import com.calrinor.nl.mobile.payments.modules.customeronboarding.feedback.FeedbackStateDelegate
import com.calrinor.nl.mobile.payments.modules.customeronboarding.feedback.FeedbackStateProvider
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.IdentityRequestBuilder
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.submitidentification.ValidateIdentificationRepository
import com.calrinor.nl.mobile.payments.modules.customeronboarding.unavailable.presentation.UnavailableViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.unavailable.presentation.UnavailableViewModelImpl
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.analyticsnavigation.NavigationTracking
import org.koin.android.ext.koin.androidContext
import util.countrysearch.CountrySearchAdapter
import util.countrysearch.CountrySearchViewModel
import util.extensions.doNothing
import util.analytics13.EventTracker
import util.idvflow.IdvFlowDataRepository
import util.idv.usecase.SendDocumentUseCase
import util.locale.LocaleSettings
import util.navigation13.DomainErrorNavigator
import util.navigation6.NavigationSource
import util.navigation8.CobNavigationChannel
import util.onboardinganalytics.OnboardingAnalytics
import util.onboardinganalytics.OnboardingAnalyticsImpl
import util.onboarding.GetOnboardingRequestsRepository
import util.onboarding.PutOnboardingRequestsRepository
import util.pairtracking.AnalyticsPairTracker
import util.pairtracking.PairTracker
import util.searchtracking2.AnalyticsTracker
import util.searchtracking2.Tracker
import util.residencepermit.IdvBaseViewModel
import util.residencepermit.IdvScanResidencePermitViewModel
import util.scan.ScanResidencePermitUseCase
import util.search2.SearchAdapter
import util.signing5.FlowStatePreferences
import util.signing5.FlowStateStore
import util.signingdomain.OrchestrationProcessSaver
import util.trackresidence.AnalyticsResidencePermitTracker
import util.trackresidence.ImageCompressor
import util.tracking6.BaseAnalyticsTracker

internal object CustomerOnboardingDefinitions {

    /**
     * Wraps the shared Analytics instance in the onboarding-specific analytics interface.
     */
    object AnalyticsServiceDefinition {
        fun create(scope: org.koin.core.scope.Scope, parametersHolder: org.koin.core.parameter.DefinitionParameters): OnboardingAnalytics =
            OnboardingAnalyticsImpl(analytics = scope.get<Analytics>())
    }

    /**
     * Needs nothing from the scope and returns a new FeedbackStateProvider on each call.
     */
    object FeedbackDefinition {
        fun create(scope: org.koin.core.scope.Scope, parametersHolder: org.koin.core.parameter.DefinitionParameters): FeedbackStateDelegate =
            FeedbackStateProvider()
    }

    /**
     * Saving orchestration progress relies on a FlowStateStore already being resolvable in the
     * scope.
     */
    object StoreProgressDefinition {
        fun create(scope: org.koin.core.scope.Scope, parametersHolder: org.koin.core.parameter.DefinitionParameters): OrchestrationProcessSaver =
            OrchestrationProcessSaver(scope.get<FlowStateStore>())
    }

    object FlowFinishedStoreDefinition {
        /**
         * The editor is taken once, when this is created, from a private SharedPreferences file
         * under a fixed name. Edits made through it are written only when FlowStatePreferences
         * calls apply or commit on it.
         */
        fun create(scope: org.koin.core.scope.Scope, parametersHolder: org.koin.core.parameter.DefinitionParameters): FlowStateStore =
            FlowStatePreferences(
                editor = scope.androidContext()
                    .getSharedPreferences(
                        "com.calrinor.nl.mobile.payments_CUOA_FLOW_FINISHED",
                        Context.MODE_PRIVATE
                    )
                    .edit()
            )
    }

    object IdentificationDomainDefinition {
        fun create(scope: org.koin.core.scope.Scope, parametersHolder: org.koin.core.parameter.DefinitionParameters): IdentityRequestBuilder =
            IdentityRequestBuilder()
    }

    /**
     * Validation needs both the read and the write onboarding request repositories, so both must
     * be resolvable in the scope.
     */
    object SubmitIdentificationDefinition {
        fun create(
            scope: org.koin.core.scope.Scope,
            parametersHolder: org.koin.core.parameter.DefinitionParameters
        ): ValidateIdentificationRepository =
            ValidateIdentificationRepository(
                getOnboardingRequests = scope.get<GetOnboardingRequestsRepository>(),
                putOnboardingRequests = scope.get<PutOnboardingRequestsRepository>()
            )
    }

    object CobNavigationChannelDefinition {
        /**
         * A DomainErrorNavigator is resolved first and then passed as the channel's only
         * constructor argument.
         */
        fun create(scope: org.koin.core.scope.Scope, parametersHolder: org.koin.core.parameter.DefinitionParameters): CobNavigationChannel {
            val domainErrorNavigator: DomainErrorNavigator =
                scope.get<DomainErrorNavigator>()
            return CobNavigationChannel(
                domainErrorNavigator
            )
        }
    }

    object PaymentAnalyticsDefinition {
        /**
         * The AnalyticsResidencePermitTracker built from the shared Analytics is returned under
         * the ImageCompressor type, so that is the type callers resolve.
         */
        fun create(scope: org.koin.core.scope.Scope, parametersHolder: org.koin.core.parameter.DefinitionParameters): ImageCompressor =
            AnalyticsResidencePermitTracker(analytics = scope.get<Analytics>())
    }

    object PersonalDetailsStateDefinition {
        /**
         * Returns whatever RouteHolder.routes() provides and does not resolve anything from the
         * scope.
         */
        fun create(
            scope: org.koin.core.scope.Scope,
            parametersHolder: org.koin.core.parameter.DefinitionParameters
        ): NavigationSource<ContactRoute> = RouteHolder.routes()
    }

    object ScanResidencePermitDefinition {
        /**
         * The residence permit scanner gets its three use cases and repositories from the scope,
         * and is returned as the base IDV view model type.
         */
        fun create(scope: org.koin.core.scope.Scope, parametersHolder: org.koin.core.parameter.DefinitionParameters): IdvBaseViewModel =
            IdvScanResidencePermitViewModel(
                sendDocumentUseCase = scope.get<SendDocumentUseCase>(),
                idvFlowDataRepository = scope.get<IdvFlowDataRepository>(),
                scanResidencePermitUseCase = scope.get<ScanResidencePermitUseCase>()
            )
    }

    object PersonalDetailsDefinition {
        fun create(scope: org.koin.core.scope.Scope, parametersHolder: org.koin.core.parameter.DefinitionParameters): ContactDetailsViewModel {
            // The caller must pass the OnboardingDataDomain as the first parameter. Its type is
            // inferred from this declaration.
            val onboardingDataDomain: OnboardingDataDomain = parametersHolder.component1()

            // Analytics is resolved only because the base tracker constructor requires it; the
            // overridden track sends nothing.
            val analytics: Analytics = scope.get<Analytics>()

            // Events and navigation steps of this screen are not tracked.
            val trackEvents = object : BaseAnalyticsTracker<ScreenEvent>(analytics) {
                // Overriding track makes every ScreenEvent a no-op, whatever the base class would
                // otherwise do.
                override fun track(event: ScreenEvent) {
                    doNothing()
                }
            }

            // Each of the four step callbacks does nothing, so no navigation steps are reported
            // for this screen.
            val navigationTracker = object : NavigationTracking {
                override fun trackStepOne() = doNothing()
                override fun trackStepTwo() = doNothing()
                override fun trackStepThree() = doNothing()
                override fun trackStepFour() = doNothing()
            }

            return ContactDetailsViewModel(
                onboardingDataDomain,
                trackEvents,
                navigationTracker
            )
        }
    }

    object PhoneSearchDefinition {
        fun create(scope: org.koin.core.scope.Scope, parametersHolder: org.koin.core.parameter.DefinitionParameters): CountrySearchViewModel {
            // The first parameter is read as an untyped list of the countries to show before any
            // search.
            val preAddedCountries: List<*> = parametersHolder.component1()
            // toMutableList copies the caller's list, so changes the view model makes are not seen
            // by the caller. The cast to SearchCountryItem is unchecked, and element types are
            // only checked later, when items are read.
            return CountrySearchViewModel(
                preAddedCountries.toMutableList() as MutableList<SearchCountryItem>,
                scope.get<LocalCountriesUseCases>(),
                scope.get<Tracker>(),
                scope.get<LocaleSettings>()
            )
        }
    }

    object PhoneSearchTrackerDefinition {
        /**
         * Country search tracking reports through the shared Analytics instance.
         */
        fun create(scope: org.koin.core.scope.Scope, parametersHolder: org.koin.core.parameter.DefinitionParameters): Tracker =
            AnalyticsTracker(analytics = scope.get<Analytics>())
    }

    object PlaceOfBirthDefinition {
        /**
         * The place-of-birth tracker type is satisfied by PlaceOfBirthDataEntryImpl, which is
         * built on the shared Analytics.
         */
        fun create(scope: org.koin.core.scope.Scope, parametersHolder: org.koin.core.parameter.DefinitionParameters): PlaceOfBirthAnalyticsTracker =
            PlaceOfBirthDataEntryImpl(scope.get<Analytics>())
    }

    object TaxCountrySearchDefinition {
        /**
         * Tax country search uses its own tracker class rather than the phone search Tracker.
         */
        fun create(scope: org.koin.core.scope.Scope, parametersHolder: org.koin.core.parameter.DefinitionParameters): CountrySearchAnalyticsTracker =
            CountrySearchAnalyticsTracker(scope.get<Analytics>())
    }

    object DataEntryAnalyticsDefinition {
        /**
         * Data entry screens get an AnalyticsPairTracker over the same Analytics instance.
         */
        fun create(scope: org.koin.core.scope.Scope, parametersHolder: org.koin.core.parameter.DefinitionParameters): PairTracker =
            AnalyticsPairTracker(analytics = scope.get<Analytics>())
    }

    object PhoneSearchStrategyDefinition {
        /**
         * Returns a new CountrySearchAdapter typed as SearchAdapter with a star projection, so
         * callers must know its element type to use it.
         */
        fun create(scope: org.koin.core.scope.Scope, parametersHolder: org.koin.core.parameter.DefinitionParameters): SearchAdapter<*> =
            CountrySearchAdapter()
    }

    object UnavailableViewModelDefinition {
        fun create(scope: org.koin.core.scope.Scope, parametersHolder: org.koin.core.parameter.DefinitionParameters): UnavailableViewModel {
            // The caller must pass the ViewModelStoreOwner, such as an activity or fragment, as
            // the first parameter.
            val owner: ViewModelStoreOwner = parametersHolder.component1()
            // ViewModelProvider returns the instance already kept in the owner's store under this
            // class, if there is one. Only otherwise does it call the factory, so repeated lookups
            // with the same owner share one view model.
            return ViewModelProvider(
                owner,
                object : ViewModelProvider.Factory {
                    // modelClass is ignored and an UnavailableViewModelImpl is always built. The
                    // unchecked cast only holds because the lookup below asks for exactly that
                    // class.
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        // EventTracker is resolved from the scope only when a new instance is
                        // created, not when one is reused from the store.
                        return UnavailableViewModelImpl(
                            scope.get<EventTracker>()
                        ) as T
                    }
                }
            )[UnavailableViewModelImpl::class.java]
        }
    }
}
