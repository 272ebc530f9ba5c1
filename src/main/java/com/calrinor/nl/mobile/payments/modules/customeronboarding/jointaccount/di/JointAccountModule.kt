/*
 * Declares the Koin definitions for the joint-account onboarding scope: repositories, use cases, a
 * Retrofit API, view models, analytics trackers and two stores backed by one SharedPreferences
 * file. featureDefinitions() registers the concrete wiring, and common() runs it first and then
 * binds many more interfaces to factory objects that receive the scope and the call-time
 * parameters. jointAccountModule hands common() to openScope under CustomerOnboardingScope.JOINT.
 * Koin resolves every get() only when an instance is requested, so definitions can depend on ones
 * declared later in the same scope. Scoped entries hold one instance per scope, while factory
 * entries build a new one on each request.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm.COBConfirmUseCases
import com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm.OnboardingRequestFilter
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails.ContactDetailsViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails.ContactRoute
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails.RouteHolder
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails.ScreenEvent
import com.calrinor.nl.mobile.payments.modules.customeronboarding.feedback.FeedbackStateDelegate
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.editidentification.EditIdDocumentRepository
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.submitidentification.ValidateIdentificationRepository
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess.CreateProcessApi
import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start.ReferenceIdMoreInfoViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start.ReferenceIdMoreInfoViewModelImpl
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import util.navigation6.NavigationSource
import util.extensions.doNothing
import util.onboarding.PutOnboardingRequestsRepository
import util.onboarding2.DkwFlowStore
import util.terms.JointAccountTermsRepository
import util.terms.TermsRepository
import util.countrysearch.CountrySearchAdapter
import util.countrysearch.CountrySearchViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.search.SearchCountryItem
import util.search2.SearchAdapter
import util.signingdomain.OrchestrationProcessSaver
import util.residencepermitanalytics.ResidencePermitAnalyticsTracker
import com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm.DefaultOnboardingRequestValidator
import util.feedback.FeedbackStateProvider
import util.purposeanalytics.QuestionAnalyticsMapper
import util.onboarding4.ResponseParser
import util.questions.EventResolver
import util.sw.LogoutNavigator
import util.sw.NavigationEvents
import util.tracking6.BaseAnalyticsTracker as ScreenAnalyticsTracker
import util.dkwflow.DkwFlowStore as EditorDkwFlowStore
import com.calrinor.nl.mobile.payments.modules.customeronboarding.blocked.BlockedViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense.DriverLicenseExtraDataGenderViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense.DriverLicenseExtraDataNationalityViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start.JointAccountStartViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start.JointAccountStartNavigator
import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start.StartAnalyticsTracker
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.IdentityRequestBuilder
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.SendIdentityDocumentUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.PassportScanViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scandrivinglicense.ScanViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.SelfieView
import com.calrinor.nl.mobile.payments.modules.customeronboarding.unavailable.presentation.UnavailableViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.verifyIdentification.VerifyIdentificationRouter
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess.CreateProcessRepository
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountrysearch.CountrySearchAnalyticsTracker
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.placeofbirth.PlaceOfBirthAnalyticsTracker
import org.koin.dsl.ScopeDSL
import org.koin.androidx.viewmodel.dsl.viewModel
import util.scope.openScope
import util.qp.DocumentSelectionFlowContract
import util.introduction.viewmodel.IntroductionViewModel
import util.introduction.IntroductionPagesSource
import util.onboarding4.ProgressMessages
import util.onboarding4.OnboardingProgressViewModel
import util.analytics9.AnalyticsTracker
import util.analyticsnavigation.NavigationTracking
import util.clienttypetracking.ClientTypeTracking
import util.screentracking.ScreenTracking
import util.pairtracking.PairTracker
import util.incometracking.IncomeTracker
import util.searchtracking2.Tracker
import util.signing5.FlowStateStore
import util.trackresidence.ImageCompressor
import util.navigation8.CobNavigationChannel
import util.residencepermit.IdvBaseViewModel
import util.navigation9.OnboardingNavigation
import util.router.OnboardingRouter
import util.idscan.ScanIdViewModelBase
import util.passportrouting.ScanNavigator
import util.idv.navigation.OnboardingNavigator
import util.idv.analytics.IdvTracker
import util.qd.PassportTracker
import util.qo.ClientTypeAnalyticsEvents
import util.analytics12.AnalyticsEvents
import util.onboardinganalytics.OnboardingAnalytics
import util.idanalytics.IdDocumentTracker
import util.questions.QuestionMarker
import util.introtracking.OnboardingTracking
import util.analytics13.EventTracker
import util.analytics10.ScanDrivingLicenseTracker
import util.tracking4.CameraHelper

/**
 * A Koin module for dependency injection of all classes necessary to execute the joint account flow.
 */

private fun ScopeDSL.featureDefinitions() {


    // Scoped, so every consumer inside one scope instance shares this repository; ResponseParser
    // below also resolves its requests repository through get().
    run {
        scoped<PutOnboardingRequestsRepository> {
            PutOnboardingRequestsRepository(get())
        }

    }

    run {
        scoped {
            // Each get() takes its type from the constructor parameter in that position, so every
            // one of those seven types needs a definition reachable from this scope, or Koin
            // throws when the use cases are first requested; resources come straight from the
            // Android context.
            COBConfirmUseCases(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                androidContext().resources,
                get(),
            )
        }

        // Any request for TermsRepository in this scope receives the joint-account implementation,
        // which needs two resolved dependencies.
        scoped<TermsRepository> {
            JointAccountTermsRepository(get(), get())
        }

        scoped<OnboardingRequestFilter> {
            // The validator takes no dependencies and is built once per scope.
            DefaultOnboardingRequestValidator()
        }
    }

    run {
        scoped<CreateProcessApi> {
            // Retrofit is looked up under the exact qualifier string, so a Retrofit registered
            // without that name is not used here and resolution fails; Retrofit.create builds a
            // proxy that implements the API interface, and it is kept for the whole scope.
            get<Retrofit>(qualifier = named("ABN_RETROFIT")).create(CreateProcessApi::class.java)
        }
    }

    run {

        scoped<NavigationSource<ContactRoute>> {
            // RouteHolder is a single object, so every scope receives routes from the same holder.
            RouteHolder.routes()
        }

        // Requests for EventResolver get a QuestionAnalyticsMapper built with no arguments.
        scoped<EventResolver> { QuestionAnalyticsMapper() }

        // The OnboardingDataDomain has to be passed as a parameter by the caller; because the
        // definition is scoped, the first request builds the view model with its parameter and
        // later requests in the same scope get that instance back.
        scoped { (onboardingData: OnboardingDataDomain) ->
            ContactDetailsViewModel(
                onboardingData,
                object : ScreenAnalyticsTracker<ScreenEvent>(get()) {
                    // Every screen event sent to this tracker is dropped, so this view model
                    // records no screen analytics, while its base class still receives its
                    // constructor dependency from get().
                    override fun track(event: ScreenEvent) {
                        doNothing()
                    }
                },
                get<NavigationTracking>(),
            )
        }
        // The caller's list is copied by toMutableList, so the view model never writes into the
        // caller's list; the cast is unchecked, so its elements are not checked against
        // SearchCountryItem here, and Tracker comes from the factory near the end of common().
        scoped { (searchStrategies: List<Any>) ->
            CountrySearchViewModel(
                searchStrategies.toMutableList() as MutableList<SearchCountryItem>,
                get(),
                get<Tracker>(),
                get(),
            )
        }
        // Generic arguments are erased in Koin's lookup, so any request for a SearchAdapter in
        // this scope resolves to this CountrySearchAdapter.
        scoped<SearchAdapter<*>> { CountrySearchAdapter() }
    }

    run {

        scoped {
            // One repository per scope, with both constructor dependencies resolved by type.
            ValidateIdentificationRepository(
                get(),
                get(),
            )
        }

        //edit identification document functionality
        scoped {
            // Built once per scope from a single resolved dependency.
            EditIdDocumentRepository(
                get(),
            )
        }

    }

    run {
        factory<ImageCompressor> {
            // A factory, so each request for ImageCompressor builds a new
            // ResidencePermitAnalyticsTracker.
            ResidencePermitAnalyticsTracker(get())
        }
    }

    run {
        //start JOINT group

        scoped<NavigationEvents> {
            // Requests for NavigationEvents in this scope receive one shared LogoutNavigator.
            LogoutNavigator()
        }

        // Though declared as a factory, ViewModelProvider returns the instance already stored in
        // the owner's ViewModelStore under the class key, so repeated calls with the same owner
        // give the same view model until that store is cleared.
        factory<ReferenceIdMoreInfoViewModel> { (viewModelStoreOwner: ViewModelStoreOwner) ->
            ViewModelProvider(viewModelStoreOwner, object : ViewModelProvider.Factory {
                // modelClass is ignored and the implementation is always constructed; only the
                // Impl class is requested below, so T is that class.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return ReferenceIdMoreInfoViewModelImpl() as T
                }
            })[ReferenceIdMoreInfoViewModelImpl::class.java] as ReferenceIdMoreInfoViewModel
        }
        //end JOINT group
    }
    // ResponseParser and the FlowStateStore below use the same preferences file name, so
    // they share one file. Changing one name without the other splits them.
    run {
        scoped {
            // The preferences file is opened in private mode and wrapped in a DkwFlowStore, which
            // the parser uses as its onboarding store.
            ResponseParser(
                getRequestsRepository = get(),
                onboardingStore = androidContext().getSharedPreferences(
                    "com.calrinor.nl.mobile.payments_CUOA_FLOW_FINISHED",
                    Context.MODE_PRIVATE
                ).let(::DkwFlowStore),
            )
        }
        scoped {
            // Koin resolves this at get() time, so the FlowStateStore declared further
            // down in this scope is still found.
            OrchestrationProcessSaver(
                get(),
            )
        }

        // FeedbackStateDelegate resolves to one FeedbackStateProvider per scope.
        scoped<FeedbackStateDelegate> { FeedbackStateProvider() }

        //todo:maybe these could be moved out
        scoped<FlowStateStore> {
            // The store wraps a SharedPreferences.Editor rather than the preferences themselves;
            // edits through an Editor reach the file only after apply() or commit() is called on
            // it, and one Editor is kept per scope.
            androidContext().getSharedPreferences(
                "com.calrinor.nl.mobile.payments_CUOA_FLOW_FINISHED",
                Context.MODE_PRIVATE
            ).edit()
                .let(::EditorDkwFlowStore)
        }
    }
}

/**
 * Holds the module value that the app loads to make the joint-account definitions available.
 */
object JointAccountModule {
    /**
     * openScope receives common() as the block that fills the JOINT scope, so every definition in
     * this file belongs to that scope.
     */
    val jointAccountModule = openScope(CustomerOnboardingScope.JOINT) {
        common()
    }

    /**
     * featureDefinitions() runs first, then each lambda below passes the scope (this) and the
     * call-time parameters (it) to a factory object, which can resolve further dependencies and
     * read the parameters itself.
     */
    fun ScopeDSL.common() {
        featureDefinitions()
        factory<DocumentSelectionFlowContract> { SimpleObjectFactory(this, it) }
        factory<IntroductionViewModel> { IntroductionViewModelFactory(this, it) }
        factory<IntroductionPagesSource> { JointAccountFeatureToggleFactory.create(this, it) }
        factory<QuestionMarker> { PurposeAnalyticsProvider.create(this, it) }
        factory<IdentityRequestBuilder> { IdentificationDomainProvider.create(this, it) }
        factory<SendIdentityDocumentUseCase> { IdentityDocumentUseCaseFactory.createUseCase(this, it) }
        factory<JointAccountStartNavigator> { JointAccountStartNavigatorFactory.createNavigator(this, it) }
        factory<JointAccountStartViewModel> { JointAccountStartViewModelFactory.createViewModel(this, it) }
        factory<OnboardingNavigator> { SimpleEntityFactory(this, it) }
        factory<ScanNavigator> { ErrorActionRouterFactory(this, it) }
        // viewModel definitions are meant to be obtained through Koin's view-model APIs, which
        // keep the instance in the requesting ViewModelStoreOwner instead of building it on every
        // call like a factory.
        viewModel<PassportScanViewModel> { ScanPassportPresenterFactory(this, it) }
        viewModel<ScanIdViewModelBase> { ScanIdPresenterFactory(this, it) }
        // The named qualifiers keep the two driving-license routers apart from the unqualified
        // data-entry router. A lookup must use the exact qualifier string.
        factory(qualifier = named("driverLicenseExtraDataGenderRouterName"), override = true) {
            ExtraDataSupplierFactory(this, it)
        }
        factory(qualifier = named("driverLicenseExtraDataNationalityRouterName"), override = true) {
            ExtraDataStateSupplierFactory(this, it)
        }
        // Both driving-license view models follow the same pattern: a factory object gets the
        // scope and parameters and returns the view model.
        viewModel<DriverLicenseExtraDataNationalityViewModel> { DrivingLicenseExtraDataPresenterFactory(this, it) }
        viewModel<DriverLicenseExtraDataGenderViewModel> { DriverLicenseExtraDataGenderViewModelFactory(this, it) }
        factory<OnboardingNavigation> { COBErrorActionNavigationProviderFactory(this, it) }
        factory<ScanViewModel> { ScanDriversLicenseViewModelProvider.create(this, it) }
        factory<SelfieView> { SelfieViewModelDefinition(it) }
        factory<CobNavigationChannel> { ErrorActionNavigationProviderFactory(this, it) }
        viewModel<IdvBaseViewModel> { HowToScanResidencePermitPresenterFactory(this, it) }
        // Unlike its neighbours this is scoped, so the parameters of the first request shape the
        // ProgressMessages that the rest of the scope then reuses.
        scoped<ProgressMessages> { DefaultStateFactory(this, it) }
        viewModel<OnboardingProgressViewModel> { JointAccountProgressFactory.create(this, it) }
        // override = true replaces any OnboardingRouter defined earlier for this scope with the
        // joint-account one.
        factory<OnboardingRouter>(override = true) { JointAccountSessionFactory.create(this, it) }
        factory<VerifyIdentificationRouter> { JointAccountIdentificationFactory.create(this, it) }
        factory<AnalyticsTracker> { JointAccountAnalyticsFactory.create(this, it) }
        // With no explicit type, the definition is registered under the return type inferred from
        // create(), so consumers must request exactly that type.
        factory { JointAccountTrackingFactory.create(this, it) }
        // The process is held in one instance for the whole scope.
        scoped<CreateProcessRepository> { JointAccountCreateProcessFactory.create(this, it) }
        // Each tracker binding below is a factory, so every injection point gets a separate
        // tracker instance.
        factory<PairTracker> { AnalyticsBridgeProvider2.create(this, it) }
        // Registered under the inferred return type of create(), like the tracking definition
        // above.
        factory { TaxCountrySearchProvider.create(this, it) }
        factory<PlaceOfBirthAnalyticsTracker> { PlaceOfBirthProvider.create(this, it) }
        // This is the Tracker that CountrySearchViewModel resolves explicitly; a new one is built
        // per view model.
        factory<Tracker> { EventTrackerProvider.create(this, it) }
        factory<StartAnalyticsTracker> { JointAccountStartProvider.create(this, it) }
        factory<AnalyticsEvents> { OnboardingFlowTrackerProvider.create(this, it) }
        factory<OnboardingAnalytics> { SummaryAnalyticsProvider.create(this, it) }
        factory<ClientTypeAnalyticsEvents> { ClientTypeAnalyticsProvider.create(this, it) }
        factory<IdDocumentTracker> { IdDocumentAnalyticsProvider.create(this, it) }
        factory<ClientTypeTracking> { ClientTypeTrackingProvider.create(this, it) }
        // ContactDetailsViewModel above resolves this binding with an explicit
        // get<NavigationTracking>().
        factory<NavigationTracking> { NavigationTrackingProvider.create(this, it) }
        factory<ScanDrivingLicenseTracker> { ScanDrivingLicenseTrackerProvider.create(this, it) }
        // The seven numbered factory objects each build one tracker interface from the scope and
        // parameters.
        factory<CameraHelper> { AnalyticsTrackerFactoryOne.createTracker(this, it) }
        factory<PassportTracker> { AnalyticsTrackerFactoryTwo.createTracker(this, it) }
        factory<IdvTracker> { AnalyticsTrackerFactoryThree.createTracker(this, it) }
        factory<EventTracker> { AnalyticsTrackerFactoryFour.createTracker(this, it) }
        factory<OnboardingTracking> { AnalyticsTrackerFactoryFive.createTracker(this, it) }
        factory<ScreenTracking> { AnalyticsTrackerFactorySix.createTracker(this, it) }
        factory<IncomeTracker> { AnalyticsTrackerFactorySeven.createTracker(this, it) }
        // These two definitions receive only the parameters and no scope, so their view models get
        // nothing else resolved from Koin through this call.
        factory<UnavailableViewModel> { UnavailableViewModelDefinition(it) }
        factory<BlockedViewModel> { BlockedViewModelDefinition(it) }
    }
}
