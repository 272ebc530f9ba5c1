/*
 * Registers the customer onboarding dependencies with Koin inside the scope that openScope opens
 * for CustomerOnboardingScope.COB, so they are resolved through that scope. The module property
 * passes registerDefinitions to openScope as the block that fills the scope. Each type is declared
 * with factory, single or viewModel, and a later lookup by type, or by type and qualifier, picks
 * the matching definition. Most constructors take no arguments, so those instances get nothing
 * from Koin when built.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.blocked.BlockedPresenter
import com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm.ConfirmNavigator
import com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm.ConfirmRepository
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails.PersonalDetailsRepository
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails.PersonalDetailsViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense.DriverLicenseExtraDataGenderViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense.EnterDrivingLicenseViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountrysearch.TaxCountrySearchRepository
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.placeofbirth.PlaceOfBirthRepository
import com.calrinor.nl.mobile.payments.modules.customeronboarding.feedback.FeedbackRepository
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.submitidentification.ValidateIdentificationRepository
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.IdentificationUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.editidentification.EditIdentificationRepository
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scandrivinglicense.ScanDrivingLicenseRepository
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.ScanPassportViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.submitidentification.SubmitIdentificationRepository
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.verifyIdentification.VerifyIdentificationRepository
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess.CreateProcessRepository
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess.CreateProcessStateHolder
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.SelfieRepository
import com.calrinor.nl.mobile.payments.modules.customeronboarding.unavailable.presentation.UnavailablePresenter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.ScopeDSL
import util.addressapi.AddressApi
import util.alert.AlertProvider
import util.analyticsservice.AnalyticsService
import util.contactapi.ContactApi
import util.documentapi.DocumentApi
import util.documentcheck.DocumentCheckRepository
import util.draft.DraftStore
import util.driverlicense.DriverLicenseMapper
import util.eventtracking.AnalyticsEventTracker
import util.identificationoverview.IdentificationOverviewViewModel
import util.identificationresult.IdentificationResultMapper
import util.identityapi.IdentityApi
import util.navigation6.NavigationSource
import util.navigationcontract.NavigationContract
import util.networkmonitoring.NetworkMonitor
import util.onboardinganalytics.OnboardingAnalytics
import util.onboardingassets.OnboardingAssetProvider
import util.idv.navigation.OnboardingNavigator
import util.onboardingprocess.OnboardingProcessRepository
import util.onboardingrouting.OnboardingRouter
import util.onboardingstart.OnboardingStartViewModel
import util.onboardingsteps.OnboardingStepProvider
import util.paymentstatus.PaymentStatusRepository
import util.phonesearch.PhoneSearchViewModel
import util.phonesearchstate.PhoneSearchStateMapper
import util.processapi.ProcessApi
import util.progress.ProgressFlow
import util.progress.ProgressPreferences
import util.progress.ProgressViewModel
import util.progressanalytics.ProgressAnalytics
import util.progresseditor.ProgressEditor
import util.purchase.PurchaseUseCase
import util.scanapp.ScanAppLauncher
import util.scope.openScope
import util.selfieapi.SelfieApi
import util.selfiecheck.SelfieCheckRepository
import util.session.SessionHandler
import util.session.SessionProvider
import util.settingsstore.SettingsStore
import util.stepnavigation.StepNavigator
import util.storeprogress.StoreProgressRepository
import util.taxapi.TaxApi
import util.trackinganalytics.TrackingAnalytics

/**
 * Holds the built module as a property, so it is created once, when the object is first accessed,
 * and can then be loaded into Koin.
 */
object CustomerOnboardingModule2 {

    // Koin module holding every definition of the customer onboarding scope.
    val module: Module = openScope(CustomerOnboardingScope.COB) { registerDefinitions() }

    /**
     * Declared as an extension on ScopeDSL, so it can only be called inside a scope block such as
     * the one openScope supplies. Koin builds each instance when it is first looked up, not here,
     * so the order of these lines does not control construction order.
     */
    fun ScopeDSL.registerDefinitions() {
        factory { OnboardingProcessRepository() }
        // Each get() is resolved from Koin by the inferred constructor parameter type when this
        // factory runs. If no definition in reach matches one of them, creating the repository
        // fails at lookup time, not when the module loads.
        factory { ValidateIdentificationRepository(get(), get()) }
        // Unlike the surrounding factories, these two use single, so lookups share a held instance
        // instead of building a new one each time. Whatever state they carry persists between the
        // screens that request them.
        single { CreateProcessRepository() }
        single { CreateProcessStateHolder() }
        factory { OnboardingNavigator() }
        factory { OnboardingRouter() }
        factory { OnboardingStepProvider() }
        factory { IdentificationUseCase() }
        // ViewModel definitions go through Koin's androidx viewModel DSL, so the requesting
        // owner's ViewModelStore keeps and reuses the instance rather than building one on every
        // injection.
        viewModel { ScanPassportViewModel() }
        factory { NavigationContract() }
        viewModel { OnboardingStartViewModel() }
        factory { SelfieCheckRepository() }
        factory { SelfieRepository() }
        factory { StepNavigator() }
        viewModel { IdentificationOverviewViewModel() }
        factory { IdentificationResultMapper() }
        factory { DocumentCheckRepository() }
        factory { ScanDrivingLicenseRepository() }
        viewModel { EnterDrivingLicenseViewModel() }
        viewModel { DriverLicenseExtraDataGenderViewModel() }
        // The named qualifier sets this NavigationSource apart from the unqualified one declared
        // further down. A caller must request it with the same qualifier string to get this
        // definition. override = true lets it replace an earlier definition with the same type and
        // qualifier instead of causing a conflict error.
        factory(named("driverLicenseExtraDataGenderRouterName"), override = true) { NavigationSource() }
        // Same type as the line above but a different qualifier, so Koin keeps both definitions. A
        // misspelled qualifier at the lookup site fails to resolve instead of falling back to the
        // unqualified one.
        factory(named("driverLicenseExtraDataNationalityRouterName"), override = true) { NavigationSource() }
        factory { VerifyIdentificationRepository() }
        factory { OnboardingAnalytics() }
        factory { OnboardingAssetProvider() }
        factory { PersonalDetailsRepository() }
        factory { ScanAppLauncher() }
        factory { DriverLicenseMapper() }
        // Declared single, so the draft held here is shared by all lookups rather than starting
        // empty for each injection.
        single { DraftStore() }
        factory { NetworkMonitor() }
        factory { ConfirmRepository() }
        factory { ConfirmNavigator() }
        factory { AlertProvider() }
        factory { EditIdentificationRepository() }
        factory { SubmitIdentificationRepository() }
        viewModel { PersonalDetailsViewModel() }
        // An unqualified NavigationSource, returned when get() is called with no qualifier. It is
        // a separate definition from the two named ones above.
        factory { NavigationSource() }
        // The only progress entry declared single, so ProgressViewModel and the other progress
        // types that receive it share one flow instance.
        single { ProgressFlow() }
        viewModel { ProgressViewModel() }
        factory { ProgressPreferences() }
        factory { ProgressAnalytics() }
        factory { StoreProgressRepository() }
        factory { ProgressEditor() }
        viewModel { PhoneSearchViewModel() }
        factory { PhoneSearchStateMapper() }
        factory { TrackingAnalytics() }
        factory { TaxCountrySearchRepository() }
        factory { PlaceOfBirthRepository() }
        factory { PaymentStatusRepository() }
        factory { SettingsStore() }
        factory { PurchaseUseCase() }
        // The API clients are factories, so each injection point receives its own client object.
        factory { ContactApi() }
        factory { DocumentApi() }
        factory { IdentityApi() }
        factory { ProcessApi() }
        factory { SelfieApi() }
        factory { FeedbackRepository() }
        factory { TaxApi() }
        factory { AddressApi() }
        factory { AnalyticsService() }
        factory { AnalyticsEventTracker() }
        factory { SessionProvider() }
        factory { SessionHandler() }
        // Presenters are factories, so each screen that requests one gets a fresh instance with no
        // state left over from a previous one.
        factory { UnavailablePresenter() }
        factory { BlockedPresenter() }
    }

}
