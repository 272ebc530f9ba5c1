/*
 * Runs the reason-selection step of a debit card reissue and the requests that follow it. onEvent
 * maps view actions to ReissueFlowEvent values on uiState. Choosing a reason stores it in
 * reissueReason and, unless the reason is LOST, submits a REISSUE request at once; LOST only emits
 * Loading on oneShotEvents and waits for a later Continue or Cancel action. A successful request
 * yields a process id, which is used to fetch card details, and the result becomes either the
 * signing screen or a generic failure. A reason must be selected before any request is sent,
 * because requestReissue reads reissueReason.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.DebitCardRequestUseCase
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.ReissueReason
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.LoadingState
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.ReissueFlowEvent
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.ReissueReasonUiModel
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.ReissueReasonViewAction
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.calrinor.nl.mobile.payments.shared.models.DebitCardRequestType
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.cardreissueanalytics.CardReissueEvents
import util.contract.DebitCardService
import util.extensions.doNothing
import util.extensions.exhaustive
import util.livedata.SingleEvent
import util.reload.Resource

class DebitCardReissueViewModel(
    private val debitCardsManager: DebitCardService,
    private val analytics: CardReissueEvents,

    private val useCase: DebitCardRequestUseCase,

    private val debitCard: DebitCard
) : ViewModel() {

    val uiState = MediatorLiveData<ReissueFlowEvent>()

    /**
     * Written only by selectReason, with Loading, when LOST is picked.
     */
    val oneShotEvents = SingleEvent<LoadingState>()

    /**
     * Holds the latest selected reason; each new selection overwrites it, and the next request
     * uses it.
     */
    private lateinit var reissueReason: ReissueReason

    /**
     * Latest reissue request source, kept so it can be detached when a new request starts.
     */
    private var reissueRequestSource: LiveData<*>? = null

    fun onEvent(event: ReissueReasonViewAction) = when (event) {
        is ReissueReasonViewAction.ReissueReasonNavigation.ReissueReasonNavigationClose -> showReissueReasons()
        is ReissueReasonViewAction.ReissueReasonUiEvent.OnReissueReasonSelected -> selectReason(event.reissueReason)
        is ReissueReasonViewAction.ReissueReasonUiEvent.ReissueReasonRetryClicked -> uiState.value =
            ReissueFlowEvent.ReissueFlowDone
        is ReissueReasonViewAction.ReissueReasonUiEvent.ReissueReasonCloseClicked -> uiState.value =
            ReissueFlowEvent.ReissueFlowStarted
        is ReissueReasonViewAction.ReissueReasonUiEvent.ReissueReasonCancelClicked -> onConfirmReissue()
        is ReissueReasonViewAction.ReissueReasonUiEvent.ReissueReasonContinueClicked -> requestReissue()
    }.exhaustive

    private fun showReissueReasons() {
        trackScreenOpened()

        uiState.value = ReissueFlowEvent.OnReissueReasonList(
            ReissueReasonUiModel(
                reissueReasons = getSelectableReasons()
            )
        )
    }

    /**
     * Compares by the enum's value rather than by identity, so any constant that shares NONE's
     * value is hidden too; the remaining reasons keep their declaration order.
     */
    fun getSelectableReasons() = ReissueReason.values().filterNot { it.value == ReissueReason.NONE.value }

    private fun selectReason(reason: ReissueReason) {
        this.reissueReason = reason

        trackReissueReason(reason)

        // LOST waits for a further user step instead of requesting right away; every other reason,
        // for example DAMAGED, submits the reissue immediately.
        if (reason != ReissueReason.LOST) {
            requestReissue()
        } else {
            this.oneShotEvents.value = LoadingState.Loading
        }
    }

    private fun trackReissueReason(reason: ReissueReason) {
        // Only LOST, DAMAGED and EATEN have analytics events; any other reason is not tracked.
        when (reason) {
            ReissueReason.LOST -> analytics.chooseReasonLost()
            ReissueReason.DAMAGED -> analytics.chooseReasonDamaged()
            ReissueReason.EATEN -> analytics.chooseReasonEaten()
            else -> doNothing()
        }.exhaustive
    }

    private fun trackScreenOpened() {
        analytics.showReissueReasonScreen()
    }

    private fun onConfirmReissue() {
        // Acceptance of the reissue cost is tracked before the request is sent.
        analytics.acceptReissueCost()
        requestReissue()
    }

    private fun requestReissue() {
        // The previous request's source is removed, so only the newest request pushes its
        // results into uiState.
        reissueRequestSource?.let { uiState.removeSource(it) }
        val source = useCase.submitRequest(
            debitCard,
            DebitCardRequestType.REISSUE,
            reissueReason = reissueReason
        )
        reissueRequestSource = source
        uiState.addSource(source) {
            // Loading maps to ReissueFlowBack. Success needs non-null data, performActionDCR and
            // processId; if any of them is null, the generic failure is shown. Error drops the
            // source's exception and shows a generic ServerDataException.
            when (it) {
                is Resource.Loading -> uiState.value = ReissueFlowEvent.ReissueFlowBack
                is Resource.Success -> it.data?.performActionDCR?.processId?.let { processId -> loadDebitCard(processId) }
                    ?: showGenericError()
                is Resource.Error -> uiState.value = ReissueFlowEvent.OnReissueFailState(
                    ServerDataException(IceException.IceExceptionType.GENERIC)
                )
            }.exhaustive
        }
    }

    private fun showGenericError() {
        uiState.value = ReissueFlowEvent.OnReissueFailState(
            ServerDataException(IceException.IceExceptionType.GENERIC)
        )
    }

    private fun loadDebitCard(id: String) {
        // The card details are mapped into flow events and fed into uiState as another source.
        // Unlike the request source, this mapped source is added without being stored, so nothing
        // here removes it.
        uiState.addSource(Transformations.map(debitCardsManager.getCardDetails(id)) {
            when (it) {
                is Resource.Loading -> ReissueFlowEvent.ReissueFlowBack
                is Resource.Success -> it.data?.let {
                    // The signing screen gets both the loaded details and the card this view model
                    // was built with.
                    ReissueFlowEvent.OnShowReissueSigningScreen(it, debitCard)
                } ?: ReissueFlowEvent.OnReissueFailState(
                    ServerDataException(IceException.IceExceptionType.GENERIC)
                )
                is Resource.Error -> ReissueFlowEvent.OnReissueFailState(
                    ServerDataException(IceException.IceExceptionType.GENERIC)
                )
            }.exhaustive
        }) { uiState.value = it }

    }
}
