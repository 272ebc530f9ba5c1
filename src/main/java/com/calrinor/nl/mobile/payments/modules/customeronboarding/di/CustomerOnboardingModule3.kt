package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.blocked.FlowBlockedViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm.OnboardingRequestFilter
import com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm.COBConfirmUseCases
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails.ContactDetailsViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountrysearch.CountrySearchAnalyticsTracker2
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.placeofbirth.PlaceOfBirthAnalyticsTracker
import com.calrinor.nl.mobile.payments.modules.customeronboarding.feedback.FeedbackStateDelegate
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.IdentityRequestBuilder
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.editidentification.EditIdDocumentRepository
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scandrivinglicense.ScanViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.PassportScanViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.submitidentification.IdentificationRepository
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.verifyIdentification.VerifyIdentificationRouter
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.SelfieView
import com.calrinor.nl.mobile.payments.modules.customeronboarding.unavailable.presentation.UnavailableViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import util.navigation6.BundleFactory
import util.navigation.PersonalDetailsStateProvider
import util.idv.analytics.IdvTracker
import util.idv.navigation.OnboardingNavigator
import util.idv.usecase.SendDocumentUseCase
import util.idvflow.BiometricVerificationApi
import util.idvflow.IdentityDocumentApi
import util.idvflow.IdvFlowDataRepository
import util.idvflow.TransactionIdApi
import util.idscan.ScanIdViewModelBase
import util.idanalytics.IdDocumentTracker
import util.introduction.viewmodel.IntroductionViewModel
import util.navigation8.CobNavigationChannel
import util.navigation9.OnboardingNavigation
import util.onboarding.PutOnboardingRequestsRepository
import util.onboardinganalytics.OnboardingAnalytics
import util.introtracking.OnboardingTracking
import util.analyticsnavigation.NavigationTracking
import util.analytics9.AnalyticsTracker
import util.analytics10.ScanDrivingLicenseTracker
import util.analytics13.EventTracker
import util.clienttypetracking.ClientTypeTracking
import util.countrysearch.CountrySearchViewModel
import util.pairtracking.PairTracker
import util.incometracking.IncomeTracker
import util.searchtracking2.Tracker
import util.tracking4.CameraHelper
import util.qd.PassportTracker
import util.qo.ClientTypeAnalyticsEvents
import util.qp.DocumentSelectionFlowContract
import util.passportrouting.ScanNavigator
import util.scanidrouting.OnboardingRouter
import util.screentracking.ScreenTracking
import util.search2.SearchAdapter
import util.selfierouting.SelfieRouter
import util.signing5.FlowStateStore
import util.signingdomain.OrchestrationProcessSaver
import util.sw.NavigationEvents
import util.sx.IdvRepository
import util.terms.TermsRepository
import util.thankyou.ThankYouViewModel
import util.trackresidence.ImageCompressor
import util.residencepermit.IdvBaseViewModel
import util.scope.openScope

object CustomerOnboardingScopeModules {

    /**
     * The IDV scope registers only the core module. Everything else the IDV screens resolve comes
     * from declareDefinitions, which modules combines with this scope.
     */
    private val idvKoinScope = openScope(CustomerOnboardingScope.IDV) {
        register(onboardingCoreKoinModule)
    }

    /**
     * The PDR definitions are passed to register as three separate groups rather than as one
     * combined block.
     */
    private val pdrKoinScope = openScope(CustomerOnboardingScope.PDR) {
        register(
            org.koin.dsl.module {
                fcAddressInputModule()
                fcCustomAddressModule()
                fcAddressDetailsModule()
                fcLuhnModule()
            }
        )
        register(
            org.koin.dsl.module {
                fcApiModule()
                fcDataModule()
                fcUseCaseModule()
            }
        )
        register(
            org.koin.dsl.module {
                fcVerificationApiModule()
                fcVerificationModule()

                fcProgressBarModule()

                fcVerificationScreenModule()
                fcFaceMatchModule()

                fcDeepLinkModule()

                fcNetworkConnectivityModule()

                fcApiModule()
                fcIdentityDocumentApiModule()

                fcMockModule()

                fcScanDomainModule()
                fcProvideSmileIdFacadeModule()
            }
        )
    }

    /**
     * The list starts with the definitions below combined with the IDV scope and ends with the PDR
     * scope. Code that loads only part of it cannot look up anything declared in the rest.
     */
    val modules: List<org.koin.core.module.Module> = org.koin.dsl.module { declareDefinitions() }.plus(idvKoinScope) + pdrKoinScope

    /**
     * A binding written as factory<T> or single<T> exposes its implementation only under T, so
     * consumers must ask for T and not for the concrete class. A binding with no type argument is
     * registered under the class it builds.
     */
    private fun org.koin.core.module.Module.declareDefinitions() {
        // This IdentityDocumentApi() call is a plain constructor call and does not go through the
        // container. Asking for IdentityDocumentApi itself returns RequestApi, from the next line,
        // not this object.
        factory<BiometricVerificationApi> { IdentityDocumentApi() }
        factory<IdentityDocumentApi> { RequestApi() }
        factory<TransactionIdApi> { VerificationApi() }
        factory { IdentityRequestBuilder() }

        // This is declared with single, unlike the factories around it, so every consumer shares
        // one IdvRepositoryAdapter. Changing it to factory would give each consumer its own copy
        // and stop them sharing state.
        single<IdvRepository> { IdvRepositoryAdapter() }
        factory<BundleFactory> { WrapperFactory() }
        factory<DocumentSelectionFlowContract> { PackagesOverview() }
        factory<IntroductionViewModel> { IntroductionViewModelFactory() }

        factory<SendDocumentUseCase> { ExtractionUseCaseFactory() }
        // This is shared through single so that every step of the flow reads and writes the same
        // DefaultState instance.
        single<IdvFlowDataRepository> { DefaultState() }
        factory<ScanNavigator> { ErrorRouter() }

        // These view models are declared with viewModel. ThankYouViewModel, UnavailableViewModel
        // and FlowBlockedViewModel further down are declared with factory.
        viewModel<PassportScanViewModel> { ScanPassportInteractor() }

        factory { SelfieRouter() }
        factory<SelfieView> { SelfieViewModel() }

        factory<OnboardingRouter> { ScanIdRouter() }
        viewModel<ScanIdViewModelBase> { ScanIdInteractor() }

        factory<OnboardingNavigation> { DocumentRouter() }
        factory<ScanViewModel> { ScanDrivingLicenceViewModel() }

        factory<OnboardingNavigator> { IdentificationRouter() }
        factory<IdvTracker> { EmptyState() }

        factory<ThankYouViewModel> { ThankYouViewModel() }

        factory { VerifyIdentificationRouter() }

        // AnalyticsTracker is bound to its own class, so asking for the type returns a newly built
        // instance of that same class.
        factory<AnalyticsTracker> { AnalyticsTracker() }
        factory<ClientTypeTracking> { AnalyticsAdapter() }
        // Timer is kept as a single, so all navigation event consumers share one instance.
        single<NavigationEvents> { Timer() }
        factory<PutOnboardingRequestsRepository> { OnboardingStore() }
        factory { COBConfirmUseCases() }
        factory<OnboardingRequestFilter> { ConfirmHandler() }
        factory<TermsRepository> { RepositoryFactory() }
        factory<EditIdDocumentRepository> { EditIdentification() }

        factory<CobNavigationChannel> { DefaultCobNavigationChannel() }
        viewModel<IdvBaseViewModel> { ResidencePermitViewModel() }
        factory<IdentificationRepository> { SubmitIdentificationRepository() }
        viewModel<ContactDetailsViewModel> { PersonalDetails() }
        factory<PersonalDetailsStateProvider> { PersonalDetailsState() }

        factory<ImageCompressor> { DefaultImageCompressor() }

        factory<OrchestrationProcessSaver> { DefaultOrchestrationProcessSaver() }
        factory<FlowStateStore> { FlowFinishedStore() }
        viewModel<CountrySearchViewModel> { PhoneSearch() }
        factory<SearchAdapter> { PhoneSearchStrategy() }

        factory<PairTracker> { DataEntryAnalytics() }

        factory<CountrySearchAnalyticsTracker2> { TaxCountrySearch() }
        factory { PlaceOfBirthAnalyticsTracker() }
        factory<Tracker> { PhoneSearchTracker() }

        factory<FeedbackStateDelegate> { Feedback() }

        factory<OnboardingAnalytics> { AnalyticsService() }
        factory<ClientTypeAnalyticsEvents> { ClientTypeAnalytics() }
        factory<IdDocumentTracker> { IdDocumentAnalytics() }
        factory<NavigationTracking> { NavigationAnalytics() }
        factory<ScanDrivingLicenseTracker> { DefaultAppVersionProvider() }
        factory<CameraHelper> { CameraAnalytics() }
        factory<PassportTracker> { PassportAnalytics() }
        factory<EventTracker> { EventAnalytics() }
        factory<OnboardingTracking> { OnboardingTrackingAnalytics() }

        factory<ScreenTracking> { ScreenAnalytics() }
        factory<IncomeTracker> { IncomeAnalytics() }

        // Each get() is resolved by the parameter type at its position. All three types need a
        // definition that can be reached from these modules, or building the view model fails.
        factory<UnavailableViewModel> { UnavailableViewModel(get(), get(), get()) }
        factory<FlowBlockedViewModel> { FlowBlockedViewModel() }
    }
}
