package util.koinmodules

import androidx.lifecycle.ViewModelProvider
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.editidentification.EditIdDocumentRepository
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.editidentification.EditIdentificationViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.editidentification.ValidateIdentificationUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.verifyIdentification.ValidateScanInfoViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.verifyIdentification.VerifyIdentificationRouter
import org.koin.androidx.viewmodel.dsl.viewModel
import util.qo.ClientTypeAnalyticsEvents
import util.documenttracking.DocumentEventTracker
import util.idtrack.AnalyticsIdDocumentTracker
import util.idtrack.EditIdentificationTracker
import util.errortracking.FailureTracker
import util.onboardingscope.OnboardingScopeManager
import util.scope.openScope
import util.ql.SelectIdViewModel
import util.viewmodelfactory.ViewModelInstanceFactory

object CustomerOnboardingKoinModule {

    /**
     * Both scopes share the identification definitions and differ only in the
     * EditIdentificationTracker they bind: here AnalyticsIdDocumentTracker, in the joint scope
     * DocumentEventTracker.
     */
    val cobModule = openScope(CustomerOnboardingScope.COB) {
        declareIdentificationDefinitions()

        factory<EditIdentificationTracker> {
            AnalyticsIdDocumentTracker(analytics = get())
        }

        viewModel {
            SelectIdViewModel(
                idSelectionTracker = get(),
                disableAddressSearch = false
            )
        }
    }

    val jointModule = openScope(CustomerOnboardingScope.JOINT) {
        declareIdentificationDefinitions()

        factory<EditIdentificationTracker> {
            DocumentEventTracker(analytics = get())
        }

        viewModel {
            SelectIdViewModel(
                idSelectionTracker = get(),
                disableAddressSearch = false
            )
        }
    }

    private fun org.koin.dsl.ScopeDSL.declareIdentificationDefinitions() {
        // The caller must pass the activity as a parameter. ViewModelProvider returns any
        // EditIdentificationViewModel already stored for that activity, so after the first call
        // the freshly built instance is discarded.
        factory { (activity: androidx.fragment.app.Fragment) ->
            val viewModel = EditIdentificationViewModel(
                idDocumentTracker = get<EditIdentificationTracker>(),
                failureTracker = get<FailureTracker>(),
                editIdDocumentRepository = get<OnboardingScopeManager>().flow.get<EditIdDocumentRepository>(),
                validateIdentificationUseCase = get<ValidateIdentificationUseCase>()
            )
            // The view model instance is handed to the activity's ViewModelProvider
            ViewModelProvider(activity, ViewModelInstanceFactory(viewModel))
                .get(EditIdentificationViewModel::class.java)
        }

        viewModel {
            val onboardingScope = get<OnboardingScopeManager>().flow
            ValidateScanInfoViewModel(
                clientTypeAnalyticsEvents = onboardingScope.getOrNull<ClientTypeAnalyticsEvents>(),
                verifyIdentificationRouter = onboardingScope.get<VerifyIdentificationRouter>()
            )
        }

        scoped {
            ValidateIdentificationUseCase
        }
    }
}
