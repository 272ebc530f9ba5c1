/*
 * Registers Koin definitions for the COB and JOINT onboarding scopes opened through openScope.
 * Both scopes first call declareIdentificationDefinitions, which adds the edit-identification and
 * scan-validation view models and a scoped DateOfBirthValidator. Each scope then binds its own
 * IdDocumentTracker and a SelectIdViewModel with the European ID option turned on. The COB scope
 * also registers introduction, process creation, document selection, passport, ID card and driving
 * licence scans, selfie, routing and driving licence extra data. Most of these forward the Koin
 * scope and the lookup's parameters to factory objects or definition functions. Several
 * definitions resolve from the flow scope held by OnboardingScopeManager, so that scope must be
 * open before they are requested.
 */
package util.koinmodules

import androidx.lifecycle.ViewModelProvider
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.editidentification.EditIdDocumentRepository
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.editidentification.EditIdentificationViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.editidentification.DateOfBirthValidator
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.verifyIdentification.ValidateScanInfoViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.verifyIdentification.VerifyIdentificationRouter
import org.koin.androidx.viewmodel.dsl.viewModel
import util.qo.ClientTypeAnalyticsEvents
import util.documenttracking.DocumentEventTracker
import util.idtrack.AnalyticsIdDocumentTracker
import util.idtrack.IdDocumentTracker
import util.errortracking.FailureTracker
import util.onboardingscope.OnboardingScopeManager
import util.scope.openScope
import util.ql.SelectIdViewModel
import util.viewmodel3.ViewModelFactory
import util.introduction.viewmodel.IntroductionViewModel
import util.qp.DocumentSelectionFlowContract
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.DocumentSelectionFlowFactory
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CreateProcessDefinition
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.ScanPassportPresenterFactory
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.SelfieViewModelFactory
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.DefaultSelfieRouterFactory
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.SelfieView
import util.router.OnboardingRouter
import util.idscan.ScanIdViewModelBase
import util.navigation9.OnboardingNavigation
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scandrivinglicense.ScanViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.scanIdViewModelDefinition
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.scanDrivingLicenseViewModelDefinition
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.onboardingNavigationDefinition
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.onboardingDestinationDefinition
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.onboardingActionDestinationDefinition
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.driverLicenseExtraDataGenderDefinition
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.driverLicenseExtraDataNationalityDefinition
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense.DriverLicenseExtraDataGenderViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense.DriverLicenseExtraDataNationalityViewModel
import org.koin.core.qualifier.named
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.PassportScanViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.OnboardingViewModelFactory
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.createProcessApiDefinition
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess.CreateProcessApi
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess.CreateProcessRepository

object CustomerOnboardingKoinModule {

    /**
     * Both scopes share the identification definitions and differ only in the
     * IdDocumentTracker they bind: here AnalyticsIdDocumentTracker, in the joint scope
     * DocumentEventTracker.
     */
    val cobModule = openScope(CustomerOnboardingScope.COB) {
        // The edit-identification view model added here looks up IdDocumentTracker in the scope it
        // is requested from, so the tracker bound below is the one it gets in this scope.
        declareIdentificationDefinitions()
        // The introduction creates the retail application, as the joint scope's does the joint one.
        factory<IntroductionViewModel> { OnboardingViewModelFactory(this, it) }
        factory<CreateProcessRepository> { CreateProcessDefinition.instance(this, it) }
        // createProcessApiDefinition already has the shape of a definition lambda, so it is passed
        // as it is.
        factory<CreateProcessApi>(definition = createProcessApiDefinition)
        factory<DocumentSelectionFlowContract> { DocumentSelectionFlowFactory.create(this, it) }

        factory<IdDocumentTracker> {
            AnalyticsIdDocumentTracker(analytics = get())
        }
        // The passport scan sends its image to the retail application; the root definition sends it to an IDV transaction.
        viewModel<PassportScanViewModel> { ScanPassportPresenterFactory.create(this, it) }
        // The selfie is sent to the retail application too, then the identification is validated.
        factory<SelfieView> { SelfieViewModelFactory.create(this, it) }
        factory<OnboardingRouter> { DefaultSelfieRouterFactory.create(this, it) }
        // The ID card's and the driving licence's scans send to the retail application too; the root's go to an IDV transaction.
        viewModel<ScanIdViewModelBase> { scanIdViewModelDefinition(it) }
        factory<ScanViewModel> { scanDrivingLicenseViewModelDefinition(it) }
        factory<OnboardingNavigation> { onboardingNavigationDefinition(it) }
        // The driving licence's extra data after its scan (gender, then nationality, added to what the bank read), as the joint scope registers them.
        viewModel<DriverLicenseExtraDataGenderViewModel> { driverLicenseExtraDataGenderDefinition(it) }
        viewModel<DriverLicenseExtraDataNationalityViewModel> { driverLicenseExtraDataNationalityDefinition(it) }
        // The string qualifiers tell these two definitions apart even if both definition functions
        // return the same type; lookups must pass named with exactly the same strings.
        factory(named("driverLicenseExtraDataGenderRouterName")) { onboardingDestinationDefinition(it) }
        factory(named("driverLicenseExtraDataNationalityRouterName")) { onboardingActionDestinationDefinition(it) }

        // get() infers the tracker's type from the selectIdTracker parameter.
        viewModel {
            SelectIdViewModel(
                selectIdTracker = get(),
                showEuropeanId = true
            )
        }
    }

    /**
     * Holds only the shared identification definitions, its own tracker and the document selection
     * view model; none of the COB scope's scan, selfie or introduction definitions are declared
     * here.
     */
    val jointModule = openScope(CustomerOnboardingScope.JOINT) {
        declareIdentificationDefinitions()

        factory<IdDocumentTracker> {
            DocumentEventTracker(analytics = get())
        }

        viewModel {
            SelectIdViewModel(
                selectIdTracker = get(),
                showEuropeanId = true
            )
        }
    }

    /**
     * Written as a ScopeDSL extension so that the same definitions are added to whichever scope
     * calls it.
     */
    private fun org.koin.dsl.ScopeDSL.declareIdentificationDefinitions() {
        // Callers must pass the Fragment as the first lookup parameter. A new
        // EditIdentificationViewModel is built on every lookup, but ViewModelProvider consults the
        // factory only when the fragment's store holds none yet; otherwise the stored instance is
        // returned and the new one goes unused. The repository comes from the onboarding flow
        // scope, not this one.
        factory { (activity: androidx.fragment.app.Fragment) ->
            val viewModel = EditIdentificationViewModel(
                tracker = get<IdDocumentTracker>(),
                failureTracker = get<FailureTracker>(),
                editIdDocumentRepo = get<OnboardingScopeManager>().flow.get<EditIdDocumentRepository>(),
                validateUseCase = get<DateOfBirthValidator>()
            )
            // The view model instance is handed to the activity's ViewModelProvider
            ViewModelProvider(activity, ViewModelFactory(viewModel))
                .get(EditIdentificationViewModel::class.java)
        }

        // getOrNull leaves analyticsTracker null when the flow scope has no
        // ClientTypeAnalyticsEvents, while the router uses get, so the lookup fails without a
        // VerifyIdentificationRouter.
        viewModel {
            val onboardingScope = get<OnboardingScopeManager>().flow
            ValidateScanInfoViewModel(
                analyticsTracker = onboardingScope.getOrNull<ClientTypeAnalyticsEvents>(),
                router = onboardingScope.get<VerifyIdentificationRouter>()
            )
        }

        // The definition returns the DateOfBirthValidator object itself rather than building one,
        // so the scoped binding hands out that same object.
        scoped {
            DateOfBirthValidator
        }
    }
}
