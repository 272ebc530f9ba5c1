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
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.submitidentification.IdentificationRepository
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess.CreateProcessApi
import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start.JointAccountReferenceIdMoreInfoViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start.JointAccountReferenceIdMoreInfoViewModelImpl
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import util.callback2.FileStorageRepository
import util.navigation6.NavigationSource
import util.extensions.doNothing
import util.onboarding.PutOnboardingRequestsRepository
import util.onboarding2.DkwFlowStore
import util.terms.JointAccountTermsRepository
import util.terms.TermsRepository
import util.analyticsevents.DataEntryEmailPhoneTracker
import util.countrysearch.CountrySearchAdapter
import util.countrysearch.CountrySearchViewModel
import util.searchtracking2.PhoneSearchTracker
import util.search2.SearchAdapter
import util.signing5.StoreProgressRepository
import util.signingdomain.OrchestrationProcessSaver
import util.residencepermitanalytics.ResidencePermitAnalyticsTracker
import util.qt.DefaultOnboardingRequestFilter
import util.feedback.FeedbackStateProvider
import util.residencepermitanalytics.ResidencePermitAnalyticsTrackerStub
import util.purposeanalytics.QuestionAnalyticsMapper
import util.onboarding4.ResponseParser
import util.questions.EventResolver
import util.sw.LogoutNavigator
import util.sw.NavigationEvents
import util.tracking6.AnalyticsTracker as ScreenAnalyticsTracker
import util.dkwflow.DkwFlowStore as EditorDkwFlowStore
import com.calrinor.nl.mobile.payments.modules.customeronboarding.blocked.BlockedViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense.DriverLicenseExtraDataGenderViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense.DriverLicenseExtraDataNationalityViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start.JointAccountStartViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start.JointAccountStartNavigator
import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start.ReferenceIdMoreInfoViewModel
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
import util.scopemodule.scopeModule
import util.qp.DocumentSelectionFlowContract
import util.introduction.viewmodel.IntroductionViewModel
import util.introduction.IntroductionPagesSource
import util.onboarding4.ProgressMessages
import util.onboarding4.OnboardingProgressViewModel
import util.analytics9.AnalyticsTracker
import util.analyticsevents.NavigationTracker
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
import util.jointaccounttracking.JointAccountTracking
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

val jointAccountModule = module {


    scope<PutOnboardingRequestsViewModelScope> {
        scoped<PutOnboardingRequestsRepository> {
            PutOnboardingRequestsRepository(onboardingRequestsApi = get())
        }

    }

    scope<ConfirmFeature> {
        scoped {
            // The terms repository and filter resolve to the bindings declared below in this
            // scope.
            COBConfirmUseCases(
                getOnboardingRequestsRepository = get(),
                putOnboardingRequestRepository = get(),
                postOnboardingRequestSubmitRepository = get(),
                getContractRepository = get(),
                fileStorageRepository = get() as FileStorageRepository,
                termsRepository = get(),
                resources = androidContext().resources,
                onboardingRequestFilter = get(),
            )
        }

        scoped<TermsRepository> {
            JointAccountTermsRepository(networkClientFactory = get(), translations = get())
        }

        scoped<OnboardingRequestFilter> {
            DefaultOnboardingRequestFilter()
        }
    }

    scope<CreateProcessFeature> {
        scoped<CreateProcessApi> {
            // Resolution fails if no Retrofit is bound under this name.
            get<Retrofit>(qualifier = named("ABN_RETROFIT")).create(CreateProcessApi::class.java)
        }
    }

    scope<DataEntryFeatureV2> {

        scoped<NavigationSource<ContactRoute>> {
            // RouteHolder is a single object, so every scope receives the same holder and not a
            // fresh one.
            RouteHolder
        }

        scoped<EventResolver> { QuestionAnalyticsMapper() }

        // The OnboardingDataDomain must be passed as a parameter. Because the instance is scoped,
        // only the parameters from the first resolution are used, and later ones are ignored.
        scoped { (onboardingData: OnboardingDataDomain) ->
            ContactDetailsViewModel(
                onboardingData = onboardingData,
                analyticsTracker = object : ScreenAnalyticsTracker<ScreenEvent>(get()) {
                    // Screen events in this flow are dropped on purpose and not sent.
                    override fun track(event: ScreenEvent) {
                        doNothing()
                    }
                },
                navigationTracker = get() as DataEntryEmailPhoneTracker,
            )
        }
        // A mutable copy is handed on, so the caller's list is never the one changed. As above,
        // only the first parameters count within a scope.
        scoped { (searchStrategies: List<Any>) ->
            CountrySearchViewModel(
                searchStrategies = searchStrategies.toMutableList(),
                localPropertiesUseCase = get(),
                tracker = get() as PhoneSearchTracker,
                localeSettings = get(),
            )
        }
        scoped<SearchAdapter<*>> { CountrySearchAdapter() }
    }

    scope<IdentificationFeatureV2> {

        scoped {
            IdentificationRepository(
                getOnboardingRepository = get(),
                putOnboardingRepository = get(),
            )
        }

        //edit identification document functionality
        scoped {
            EditIdDocumentRepository(
                putOnboardingRepository = get(),
            )
        }

    }

    scope<ResidencePermitFeature> {
        scoped<ResidencePermitAnalyticsTracker> {
            ResidencePermitAnalyticsTrackerStub(get() as Analytics)
        }
    }

    scope<JointAccountFeature> {
        //start JOINT group

        scoped<NavigationEvents> {
            LogoutNavigator()
        }

        // ViewModelProvider caches the instance in the owner's ViewModelStore by class, so the
        // factory runs only when that owner has none yet, and later lookups with the same owner
        // return the stored view model. A ViewModelStoreOwner must be passed as a parameter.
        scoped<JointAccountReferenceIdMoreInfoViewModel> { (viewModelStoreOwner: ViewModelStoreOwner) ->
            ViewModelProvider(viewModelStoreOwner, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return JointAccountReferenceIdMoreInfoViewModelImpl() as T
                }
            })[JointAccountReferenceIdMoreInfoViewModelImpl::class.java] as JointAccountReferenceIdMoreInfoViewModel
        }
        //end JOINT group
    }
    // ResponseParser and the StoreProgressRepository below use the same preferences file name, so
    // they share one file. Changing one name without the other splits them.
    scope<REEOrchestrationFeatureV2> {
        scoped {
            ResponseParser(
                getOnboardingRepository = get(),
                onboardingDataStore = androidContext().getSharedPreferences(
                    "com.calrinor.nl.mobile.payments_CUOA_FLOW_FINISHED",
                    Context.MODE_PRIVATE
                ).let(::DkwFlowStore),
            )
        }
        scoped {
            // Koin resolves this at get() time, so the StoreProgressRepository declared further
            // down in this scope is still found.
            OrchestrationProcessSaver(
                flowStateStore = get() as StoreProgressRepository,
            )
        }

        scoped<FeedbackStateDelegate> { FeedbackStateProvider() }

        //todo:maybe these could be moved out
        scoped<StoreProgressRepository> {
            // The editor is created once per scope, and that one editor is kept for the scope's
            // lifetime.
            androidContext().getSharedPreferences(
                "com.calrinor.nl.mobile.payments_CUOA_FLOW_FINISHED",
                Context.MODE_PRIVATE
            ).edit()
                .let(::EditorDkwFlowStore)
        }
    }
}

/**
 * Holds the bindings for the joint-account variant of customer onboarding; everything here is
 * registered under CustomerOnboardingScope.JOINT only.
 */
object JointAccountModule {
    /**
     * Bindings are resolved within the JOINT scope, so each get() below must find its type either
     * in this block or in a scope this one can reach, or resolution fails when the definition
     * runs.
     */
    val jointAccountModule = scopeModule(CustomerOnboardingScope.JOINT) {
        common()
    }

    /**
     * Declared as a ScopeDSL extension so the same set of definitions can be applied inside any
     * scope builder, not just the one above.
     */
    fun ScopeDSL.common() {
        // Named arguments keep this binding correct if the view model's constructor parameters are
        // reordered; each get() is resolved by its parameter's type.
        factory<DocumentSelectionFlowContract> {
            DocumentSelectionFlowViewModel(
                navigationProvider = get(),
                documentSelectionProvider = get(),
                zipCodeLookUpFeatureToggleProvider = get(),
                driversLicenseAnalyticsTracker = get(),
                drivingLicenseNavigationProvider = get(),
            )
        }
        factory<IntroductionViewModel> {
            IntroductionViewModel()
        }
        factory<IntroductionPagesSource> {
            JointAccountFeatureToggleProvider.pageSources
        }
        factory<EventResolver> {
            // Delegates to the DefaultSdProvider binding instead of building a resolver, so
            // EventResolver cannot resolve unless DefaultSdProvider is registered.
            get<DefaultSdProvider>().sdEventResolver
        }
        factory<QuestionMarker> {
            AnalyticsSdAdapterProvider().getDefaultSdQuestionMarker(get(), get())
        }

        factory<IdentityRequestBuilder> {
            IdentificationDomainProvider().identityRequestBuilder
        }
        factory<SendIdentityDocumentUseCase> {
            IdentityDocumentUseCaseFactory().sendIdentityDocumentUseCase

        }
        factory<JointAccountStartNavigator> {
            JointAccountStartNavigatorFactory().jointAccountStartNavigator(get(), get())
        }
        factory<JointAccountStartViewModel> {
            JointAccountStartViewModelFactory().jointAccountStartViewModel(get(), get(), get())
        }
        factory<ReferenceIdMoreInfoViewModel> {
            ReferenceIdMoreInfoViewModelProvider().moreInfoViewModel()
        }
        factory<OnboardingNavigator> {
            SimpleEntityFactory.commonOnboardingNavigator
        }
        factory<ScanNavigator> {
            ErrorActionRouterFactory().getScanNavigator(get())
        }
        viewModel<PassportScanViewModel> {
            ScanPassportPresenterFactory().provideScanPassportViewModel(get())
        }
        viewModel<ScanIdViewModelBase> {
            ScanIdPresenterFactory().provideScanIdViewModel(get())
        }
        // NavigationSource is bound three times; the named qualifiers keep the two driving-license
        // routers apart from the unqualified data-entry router. A lookup must use the exact
        // qualifier string, so renaming it here breaks every named lookup.
        factory<NavigationSource>(
            qualifier = named("driverLicenseExtraDataGenderRouterName"),
            override = true,
        ) {
            ExtraDataSupplierFactory().getDrivingLicenseExtraDataRouter(get())
        }
        factory<NavigationSource>(
            qualifier = named("driverLicenseExtraDataNationalityRouterName"),
            override = true,
        ) {
            ExtraDataStateSupplierFactory().provideDrivingLicenseExtraDataRouter(get())
        }
        // The nationality and gender screens get their view models here, while their routers come
        // from the two named NavigationSource bindings above.
        viewModel<DriverLicenseExtraDataNationalityViewModel> {
            DrivingLicenseExtraDataPresenterFactory().provideDrivingLicenseExtraDataViewModel(get())
        }
        viewModel<DriverLicenseExtraDataGenderViewModel> {
            DriverLicenseExtraDataGenderViewModelFactory().provideDrivingLicenseExtraDataGenderViewModel(get())
        }
        factory<OnboardingNavigation> {
            COBErrorActionNavigationProviderFactory().getOnboardingNavigation(get())
        }
        // ScanViewModel is a factory, unlike the passport and ID scan models declared with
        // viewModel, so every lookup builds a new instance.
        factory<ScanViewModel> {
            ScanDriversLicenseViewModelProvider().getScanDriverLicenseViewModel(get())
        }
        factory<SelfieView> {
            SelfieViewModelDefinition().invoke(get(), get())
        }
        factory<CobNavigationChannel> {
            ErrorActionNavigationProviderFactory().getNavigation(get())
        }
        viewModel<IdvBaseViewModel> {
            HowToScanResidencePermitPresenterFactory().provideSetOfIdvBaseViewModel(get())
        }
        // single, unlike most bindings here, so every consumer in the scope shares one
        // ProgressMessages instance.
        single<ProgressMessages> {
            DefaultStateFactory().createDefaultState(get())
        }
        // Takes two dependencies by type; one of them may be the shared ProgressMessages above.
        viewModel<OnboardingProgressViewModel> {
            JointAccountProgressFactory().jointAccountProgress(get(), get())
        }
        // Overrides any other OnboardingRouter in reach, so lookups in this scope get the
        // joint-account session router.
        factory<OnboardingRouter>(override = true) {
            JointAccountSessionFactory().jointAccountSession(get())
        }
        factory<VerifyIdentificationRouter> {
            JointAccountIdentificationFactory().jointAccountIdentification(get(), get())
        }
        factory<AnalyticsTracker> {
            // Six dependencies are resolved purely by parameter type; if two parameters share a
            // type they receive the same binding.
            JointAccountAnalyticsFactory().jointAccountAnalytics(get(), get(), get(), get(), get(), get())
        }
        factory<JointAccountTracking> {
            JointAccountTrackingFactory().jointAccountTracking(get())
        }
        // Repository and API are both single, so the process they create is held in one instance
        // for the whole scope.
        single<CreateProcessRepository> {
            JointAccountCreateProcessFactory().jointAccountCreateProcess(get())
        }
        single<CreateProcessApi> {
            CreateProcessApiProvider().createProcessApi(get())
        }

        viewModel<ContactDetailsViewModel> {
            PersonalDetailsPresenterProvider().providePresenter(get())
        }
        // Unqualified, so a plain get<NavigationSource>() resolves to this router and never to the
        // named driving-license routers.
        factory<NavigationSource> {
            DataEntryFlowProvider().getDataEntryFlowRouter(get())
        }
        // single so every screen sees the same NavigationEvents instance.
        single<NavigationEvents> {
            DefaultStateHolderProvider().createDefaultStateHolder(get())
        }
        factory<PutOnboardingRequestsRepository> {
            HolderProvider().createProcessRepository(get())
        }
        factory<COBConfirmUseCases> {
            ConfirmViewModelProvider().provideCOBConfirmUseCases(get())
        }
        factory<TermsRepository> {
            OnboardingRepositoryProvider().onboardingRepository(get())
        }
        factory<EditIdDocumentRepository> {
            EditIdentificationProvider().editIdRepository(get(), get())
        }
        factory<IdentificationRepository> {
            SubmitIdentificationProvider().submitIdentificationRepository(get())
        }
        factory<ResponseParser> {
            FlowFinishedStoreProvider().createResponseParser(get())
        }
        factory<OrchestrationProcessSaver> {
            StoreProgressPresenterProvider().createOrchestrationProcessSaver(get())
        }
        factory<FlowStateStore> {
            FlowFinishedEditorProvider().flowStateStore(get())
        }
        factory<FeedbackStateDelegate> {
            FeedbackProvider().createFeedback(get())
        }
        factory<OnboardingRequestFilter> {
            ConfirmStateProvider().onboardingRequestFilter(get())
        }
        // Bound with viewModel, so its lifetime follows the owning screen rather than each lookup.
        viewModel<CountrySearchViewModel> {
            PhoneSearchProvider().createPhoneSearch(get(), get())
        }
        factory<SearchAdapter> {
            DefaultPiProvider().createSearchAdapter(get())
        }
        factory<ImageCompressor> {
            AnalyticsBridgeProvider().createImageCompressor(get())
        }
        factory<PairTracker> {
            AnalyticsBridgeProvider2().createPairTracker(get())
        }
        factory<CountrySearchAnalyticsTracker> {
            TaxCountrySearchProvider().taxCountrySearchAnalyticsTracker(get())
        }
        factory<PlaceOfBirthAnalyticsTracker> {
            PlaceOfBirthProvider().createPlaceOfBirthDataEntry(get(), get())
        }
        // The analytics adapters below each wrap one dependency resolved by type; adding a
        // constructor parameter to any of them needs a matching binding here or in a reachable
        // scope.
        factory<Tracker> {
            AnalyticsReAdapterProvider().createTracker(get(), get())
        }
        factory<StartAnalyticsTracker> {
            JointAccountStartProvider().jointAccountAnalytics(get())
        }
        factory<NavigationTracker> {
            AnalyticsQxAdapterProvider().analyticsQxAdapter(get())
        }
        factory<AnalyticsEvents> {
            AnalyticsSbAdapterProvider().analyticsAdapter(get())
        }
        factory<OnboardingAnalytics> {
            AnalyticsSeAdapterProvider().onboardingAnalytics(get())
        }
        factory<ClientTypeAnalyticsEvents> {
            AnalyticsRxAdapterProvider().clientTypeAnalytics(get())
        }
        factory<IdDocumentTracker> {
            AnalyticsRuAdapterProvider().provideIdDocumentTracker(get())
        }
        factory<ClientTypeTracking> {
            AnalyticsQyAdapterProvider().provideClientTypeTracking(get())
        }
        factory<NavigationTracking> {
            AnalyticsRkAdapterProvider().analyticsRkAdapter(get())
        }
        factory<ScanDrivingLicenseTracker> {
            AnalyticsRkBAdapterProvider().createAppVersionProvider(get())
        }
        factory<CameraHelper> {
            AnalyticsTrackerFactoryOne().createCameraTracking(get())
        }
        factory<PassportTracker> {
            AnalyticsTrackerFactoryTwo().createPassportTracker(get())
        }
        factory<IdvTracker> {
            AnalyticsTrackerFactoryThree().createIdvTracker(get())
        }

        factory<EventTracker> {
            AnalyticsTrackerFactoryFour().createEventTracker(get())
        }

        factory<OnboardingTracking> {
            AnalyticsTrackerFactoryFive().createOnboardingTracking(get())
        }
        factory<ScreenTracking> {
            AnalyticsTrackerFactorySix().createScreenTracker(get())
        }
        factory<IncomeTracker> {
            AnalyticsTrackerFactorySeven().createIncomeTracker(get())
        }
        factory<UnavailableViewModel> {
            UnavailableViewModelDefinition().invoke(get(), get())
        }
        factory<BlockedViewModel> {
            // Takes four dependencies, each resolved by type within this scope.
            BlockedViewModelDefinition().invoke(get(), get(), get(), get())
        }
    }
}
