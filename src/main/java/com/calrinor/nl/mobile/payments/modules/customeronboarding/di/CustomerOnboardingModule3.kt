/*
 * Builds the Koin dependency graph for customer onboarding and exposes it as a single list of
 * modules. A private extension on Module binds many onboarding types to their definition classes.
 * Most definitions are handed both the resolving Scope and the caller's ParametersHolder, so they
 * can look up further dependencies and read arguments supplied at injection time. That module is
 * joined with the core module and with a PDR scope made of three grouped modules. Most bindings
 * are factories, so each lookup builds a new object; the few declared as single or viewModel
 * determine which state is shared or retained.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm.OnboardingRequestFilter
import com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm.COBConfirmUseCases
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails.ContactDetailsViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.placeofbirth.PlaceOfBirthAnalyticsTracker
import com.calrinor.nl.mobile.payments.modules.customeronboarding.feedback.FeedbackStateDelegate
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.IdentityRequestBuilder
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.editidentification.EditIdDocumentRepository
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scandrivinglicense.ScanViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.PassportScanViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.verifyIdentification.VerifyIdentificationRouter
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.SelfieView
import com.calrinor.nl.mobile.payments.modules.customeronboarding.unavailable.presentation.UnavailableViewModel

import com.calrinor.nl.mobile.payments.modules.customeronboarding.blocked.BlockedViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails.ContactRoute
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountrysearch.CountrySearchAnalyticsTracker
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.submitidentification.ValidateIdentificationRepository
import com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview.ProductSelectionData
import util.idvflow.IdentityDocumentApi
import util.idvflow.TransactionIdApi
import util.navigation6.NavigationSource
import util.navigation10.OnboardingRouter
import org.koin.androidx.viewmodel.dsl.viewModel
import util.navigation6.BundleFactory
import util.idv.analytics.IdvTracker
import util.idv.navigation.OnboardingNavigator
import util.idv.usecase.SendDocumentUseCase
import util.idvflow.BiometricVerificationApi
import util.idvflow.IdvFlowDataRepository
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
import util.screentracking.ScreenTracking
import util.search2.SearchAdapter
import util.signing5.FlowStateStore
import util.signingdomain.OrchestrationProcessSaver
import util.sw.NavigationEvents
import util.sx.IdvRepository
import util.terms.TermsRepository
import util.thankyou.ThankYouViewModel
import util.trackresidence.ImageCompressor
import util.residencepermit.IdvBaseViewModel
import util.scope.openScope

/**
 * As a Kotlin object, its property initializers run once, on first access, and every reader of
 * modules gets the same list.
 */
object CustomerOnboardingScopeModules {

    /**
     * The IDV part is only the core module. Everything else the IDV screens resolve comes
     * from declareDefinitions, which modules combines with it.
     */
    private val idvKoinScope = onboardingCoreKoinModule

    private val pdrKoinScope = openScope(CustomerOnboardingScope.PDR) {
        // Each register call wraps its group of functions in a module of its own, so the three
        // groups stay separate Module objects within the PDR scope.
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
     * plus on two modules yields a List, to which pdrKoinScope is then appended. This line must
     * stay below idvKoinScope and pdrKoinScope because the object's properties are initialized
     * from top to bottom and this list reads both of them.
     */
    val modules: List<org.koin.core.module.Module> = org.koin.dsl.module { declareDefinitions() }.plus(idvKoinScope) + pdrKoinScope

    /**
     * Being a private extension on Module, this can only be applied by the module block in
     * modules. In each lambda below, this is the Koin Scope doing the resolving and it is the
     * ParametersHolder passed by the caller of get or inject.
     */
    private fun org.koin.core.module.Module.declareDefinitions() {
        // A factory runs its lambda again on every lookup, so two consumers never receive the same
        // BiometricVerificationApi instance.
        factory<BiometricVerificationApi> { IdentificationApiDefinition(this, it) }
        factory<IdentityDocumentApi> { RequestApiDefinition(this, it) }
        // Unlike most of its neighbours, this definition is given only the parameters and not the
        // scope.
        factory<TransactionIdApi> { VerificationApiDefinition(it) }
        factory<IdentityRequestBuilder> { identityRequestBuilderDefinition(it) }

        // This is declared with single, unlike the factories around it, so every consumer shares
        // one IdvRepository. Changing it to factory would give each consumer its own copy
        // and stop them sharing state.
        single<IdvRepository> { IdentityExtractionFactory.create(this, it) }
        factory<DocumentSelectionFlowContract> { PpWrapperFactory.create(this, it) }
        factory<IntroductionViewModel> { IntroductionViewModelFactory.create(this, it) }

        factory<SendDocumentUseCase> { ExtractionUseCaseFactory.create(this, it) }
        // This is shared through single so that every step of the flow reads and writes the same
        // IdvFlowDataRepository instance.
        single<IdvFlowDataRepository> { DefaultStateDefinition(this, it) }
        factory<ScanNavigator> { ErrorRouterDefinition(this, it) }

        // These view models are declared with viewModel. ThankYouViewModel, UnavailableViewModel
        // and BlockedViewModel further down are declared with factory.
        viewModel<PassportScanViewModel> { ScanPassportInteractorDefinition(this, it) }

        // The fully qualified util.router.OnboardingRouter is a different type from the imported
        // util.navigation10.OnboardingRouter bound three lines down. Koin keys each binding by its
        // class, so both can coexist. Shortening this name to the simple form would make it refer
        // to the imported type.
        factory<util.router.OnboardingRouter> { SelfieRouterDefinition(this, it) }
        factory<SelfieView> { SelfieViewModelDefinition(this, it) }

        factory<OnboardingRouter> { ScanIdRouterDefinition(this, it) }
        // This is bound under the base type ScanIdViewModelBase. Koin resolves by that exact
        // class, so a consumer has to request ScanIdViewModelBase itself; asking for a subclass
        // would not find this binding.
        viewModel<ScanIdViewModelBase> { ScanIdInteractorDefinition(this, it) }

        factory<OnboardingNavigation> { DocumentRouterDefinition(this, it) }
        factory<ScanViewModel> { ScanDrivingLicenceViewModelDefinition(this, it) }

        factory<OnboardingNavigator> { IdentificationRouterDefinition(this, it) }
        factory<IdvTracker> { EmptyStateDefinition(this, it) }

        // Because this is declared with factory rather than viewModel, Koin does not place it in a
        // ViewModelStore. Each injection builds a new ThankYouViewModel, and Koin does not retain
        // it across configuration changes.
        factory<ThankYouViewModel> { ThankYouViewModelDefinition(this, it) }

        // This definition, and the lower-case analytics definitions at 157, 189 and 190, receive
        // only the parameters. They cannot resolve other bindings through this scope unless they
        // are given it some other way.
        factory<VerifyIdentificationRouter> { verifyIdentificationRouterDefinition(it) }

        factory<AnalyticsTracker> { analyticsTrackerDefinition(it) }
        factory<ClientTypeTracking> { AnalyticsAdapterDefinition(it) }
        // Kept as a single, so all navigation event consumers share one instance.
        single<NavigationEvents> { TimerDefinition(it) }
        factory<PutOnboardingRequestsRepository> { OnboardingStoreDefinition(it) }
        factory<COBConfirmUseCases> { ConfirmViewModelDefinition.instance(this, it) }
        factory<OnboardingRequestFilter> { ConfirmHandlerDefinition(it) }
        factory<TermsRepository> { RepositoryFactoryDefinition(it) }
        factory<EditIdDocumentRepository> { EditIdentificationDefinition.instance(this, it) }

        factory<CobNavigationChannel> { NavigationRouterFactory.create(this, it) }
        viewModel<IdvBaseViewModel> { ResidencePermitScanPresenterFactory.create(this, it) }
        factory<ValidateIdentificationRepository> { SubmitIdentificationDefinition.instance(this, it) }
        viewModel<ContactDetailsViewModel> { PersonalDetailsDefinition.instance(this, it) }
        // Koin keys this binding on the NavigationSource class and drops the ContactRoute type
        // argument. Any NavigationSource request therefore resolves here, and a second
        // NavigationSource binding for another route type would compete for the same key.
        factory<NavigationSource<ContactRoute>> { PersonalDetailsStateDefinition.instance(this, it) }

        factory<ImageCompressor> { PurchaseUseCaseFactory(this, it) }

        factory<OrchestrationProcessSaver> { StoreProgressDefinition.instance(this, it) }
        factory<FlowStateStore> { StoreProgressEditorDefinition.instance(this, it) }
        viewModel<CountrySearchViewModel> { PhoneSearchDefinition.instance(this, it) }
        // The star projection reflects the same erasure. Whatever type argument a consumer asks
        // for, it receives this one adapter, so callers must use it with the element type that
        // PhoneSearchStateDefinition actually produces.
        factory<SearchAdapter<*>> { PhoneSearchStateDefinition.instance(this, it) }

        factory<PairTracker> { AnalyticsDependencyFactory(this, it) }

        factory<CountrySearchAnalyticsTracker> { TaxCountrySearchFactory(this, it) }
        factory<PlaceOfBirthAnalyticsTracker> { PlaceOfBirthFactory(this, it) }
        factory<util.questions.EventResolver> { EventResolverFactory.create(this, it) }
        factory<Tracker> { PaymentStatusFactory(this, it) }

        factory<FeedbackStateDelegate> { FeedbackFactory(this, it) }

        factory<OnboardingAnalytics> { onboardingAnalyticsDefinition(it) }
        factory<ClientTypeAnalyticsEvents> { clientTypeAnalyticsDefinition(it) }
        factory<IdDocumentTracker> { SettingsStoreFactory(this, it) }
        factory<NavigationTracking> { NavigationTrackingFactory(this, it) }
        factory<ScanDrivingLicenseTracker> { DriversLicenseAnalyticsFactory(this, it) }
        factory<CameraHelper> { IdCardTrackerFactory(this, it) }
        factory<PassportTracker> { PassportTrackerFactory(this, it) }
        factory<EventTracker> { EventTrackerFactory(this, it) }
        factory<OnboardingTracking> { FlowBlockedTrackerFactory(this, it) }

        factory<ScreenTracking> { AnalyticsServiceFactory.create(this, it) }
        factory<IncomeTracker> { AnalyticsEventTrackerFactory.create(this, it) }

        // A new UnavailableViewModelDefinition is built on every lookup and invoked right away, so
        // nothing held in that definition object survives from one resolution to the next.
        // BlockedViewModel below follows the same pattern, calling create on a freshly constructed
        // factory.
        factory<UnavailableViewModel> { UnavailableViewModelDefinition()(this, it) }
        factory<BlockedViewModel> { FlowBlockedViewModelFactory().create(this, it) }
    }
}
