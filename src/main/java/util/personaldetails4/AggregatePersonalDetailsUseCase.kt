/*
 * Loads the personal details for a bc number on the computation dispatcher and turns the loaded
 * spec into the screen's UI model. createModel first asks whether the PDR is open. It then builds
 * the overview sections concurrently with the approval summary, which is built only when the PDR
 * is open. Approval is enabled only if the PDR is open and the details are editable.
 */
package util.personaldetails4

import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsUiModel
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PersonalDetailsSpec
import util.approvalsummary.PersonalDetailsSummaryMapper
import util.dispatchers.DispatcherProvider
import util.reload.Result
import util.reload.mapSuspend
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class AggregatePersonalDetailsUseCase(
    private val loadPersonalDetailsUseCase: LoadPersonalDetailsUseCase,
    private val aggregatePersonalDetailsOverviewUseCase: PersonalDetailsSectionsUseCase,
    private val aggregatePersonalDetailsApprovalSummaryUseCase: PersonalDetailsSummaryMapper,
    private val pdrShownUseCase: PdrStatusChecker,
    private val pdrConfirmationEnabledUseCase: IdvEditabilityChecker
) {

    /**
     * The refresh flag is forwarded as isIdvFlowCompleted, and createModel is applied to the load
     * result through mapSuspend, still on the computation dispatcher.
     */
    suspend fun execute(bcNumber: String, refresh: Boolean): Result<PersonalDetailsUiModel> =
        withContext(DispatcherProvider.computation) {
            loadPersonalDetailsUseCase.execute(
                bcNumber = bcNumber,
                isIdvFlowCompleted = refresh
            ).mapSuspend(::createModel)
        }

    private suspend fun createModel(personalDetailsSpec: PersonalDetailsSpec): PersonalDetailsUiModel =
        coroutineScope {
            val isPdrOpen = pdrShownUseCase.isPdrOpen(personalDetailsSpec)

            val overviewModelDeferred = async {
                aggregatePersonalDetailsOverviewUseCase.createSections(personalDetailsSpec)
            }

            // The approval summary is only loaded while the PDR is shown
            val approvalSummaryDeferred =
                if (isPdrOpen) {
                    async {
                        aggregatePersonalDetailsApprovalSummaryUseCase.execute(personalDetailsSpec)
                    }
                } else
                    null

            // The && short-circuits, so the editability check runs only when the PDR is open; it
            // runs on this coroutine while the async work proceeds.
            val pdrConfirmationEnabledDeferred =
                isPdrOpen && pdrConfirmationEnabledUseCase.isPersonalDetailsEditable(personalDetailsSpec)

            val overviewModel = overviewModelDeferred.await()
            val approvalSummaryModel = approvalSummaryDeferred?.await()

            PersonalDetailsUiModel(
                overviewModel = overviewModel,
                approvalSummaryModel = approvalSummaryModel,
                isApprovalEnabled = pdrConfirmationEnabledDeferred
            )
        }
}
