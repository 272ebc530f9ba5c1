/*
 * Registers Koin factories, each creating a new instance per request, for the approval API (built
 * from a qualified Retrofit), the approval repository, the confirmation tracker and the
 * confirmation-sending use case, plus an approval view model built from a caller-supplied approval
 * ID.
 */
package util.personaldetails.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import util.approvalanalytics.ConfirmationTrackerImpl
import util.approvalanalytics.ConfirmationTracker
import util.approvalapi.ApprovalApi
import util.approvalrepository.ApprovalRepository
import util.approvalconfirmation.ApprovalAnalyticsTracker
import util.approvalconfirmation.SendApprovalConfirmationUseCase
import util.approvalui.ApprovalViewModel
import util.repository.BusinessContactRepository

object PersonalDetailsModule {
    private val koinModule = module(createdAtStart = false, override = false) {
        factory {
            // Resolution fails unless a Retrofit instance is registered under this named
            // qualifier.
            get<Retrofit>(named("ABN_RETROFIT")).create(ApprovalApi::class.java)
        }

        factory<ApprovalRepository> {
            ApprovalRepository(get())
        }

        factory<ConfirmationTracker> {
            ConfirmationTrackerImpl(get())
        }

        factory<SendApprovalConfirmationUseCase> {
            SendApprovalConfirmationUseCase(
                getScope("PERSONAL_DATA_SCOPE_ID").get<BusinessContactRepository>(),
                get()
            )
        }

        viewModel { (approvalId: String) ->
            ApprovalViewModel(
                approvalId,
                get(),
                get(),
                ApprovalAnalyticsTracker(get())
            )
        }
    }

    fun getKoinModule(): Module = koinModule
}
