/*
 * Drives the result screen shown after a debit card reissue by turning user actions into
 * ReissueResultState values on uiState. Construction emits the success screen at once, so
 * observers find a value right away and the success analytics event fires with it. The card's
 * blocked flag decides whether the user can close the flow or is offered a card block. The block
 * path submits a BLOCK request through the use case and maps its Resource stream into loading,
 * success or fail states. blockSource keeps only the latest request connected.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.DebitCardRequestUseCase
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.ReissueResultAction
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.ReissueResultState
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsReissueResultBlockDebitCardUiModel
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsReissueResultUiModel
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.calrinor.nl.mobile.payments.shared.models.DebitCardRequestType
import util.cardreissueanalytics.ReissueTracker
import util.reload.Resource

class DebitCardBlockViewModel(
    private val analytics: ReissueTracker,

    val debitCard: DebitCard,

    private val useCase: DebitCardRequestUseCase,

    private val hasNewAddress: Boolean,
) : ViewModel() {

    /**
     * A MediatorLiveData, so onEvent can set it directly and the block request's LiveData can also
     * feed it; whichever writes last wins.
     */
    val uiState = MediatorLiveData<ReissueResultState>()

    /**
     * Current block request source, kept so the next blockCard call can detach it; null until the
     * first block attempt.
     */
    private var blockSource: LiveData<*>? = null

    init {
        // trigger first event so we have uiState ready
        onEvent(ReissueResultAction.ReissueResultNavigation.ReissueResultNavigationClose)
    }

    fun onEvent(event: ReissueResultAction) {
        when (event) {
            is ReissueResultAction.ReissueResultNavigation.ReissueResultNavigationClose -> uiState.value =
                buildSuccessState()
            is ReissueResultAction.ActionKind.ReissueResultDoneClicked -> uiState.value =
                ReissueResultState.CloseState
            is ReissueResultAction.ActionKind.ReissueResultRetryClicked -> uiState.value =
                ReissueResultState.DialogState
            is ReissueResultAction.ActionKind.ReissueResultHomeClicked -> {
                // An already blocked card has nothing left to block, so Home goes back. Otherwise
                // isBlocked() is false, which shows OnReissueBlockDebitCardScreen and fires
                // trackReissueSuccessBlockCard.
                uiState.value = if (debitCard.isBlocked()) {
                    ReissueResultState.BackState
                } else {
                    buildBlockedState()
                }
            }
            is ReissueResultAction.ActionKind.ReissueResultDetailsClicked -> blockCard()
            is ReissueResultAction.ActionKind.ReissueResultShareClicked -> uiState.value =
                ReissueResultState.DialogState
        }
    }

    private fun buildSuccessState(): ReissueResultState {
        trackSuccessShown()

        // A blocked card ends the flow with Close; an unblocked one shows Next instead.
        val closeResId = when (debitCard.isBlocked()) {
            true -> R.string.core_button_close
            else -> R.string.core_button_next
        }

        return ReissueResultState.OnLoadScreen(
            SettingsReissueResultUiModel(
                buttonTextResId = closeResId,
                contentTitleResId = when (hasNewAddress) {
                    true -> R.string.profile_label_reissue_success_title_with_new_address
                    else -> R.string.profile_label_reissuesuccesstitle
                }
            )
        )
    }

    private fun buildBlockedState(): ReissueResultState {
        analytics.trackReissueSuccessBlockCard()

        return ReissueResultState.OnReissueBlockDebitCardScreen(
            SettingsReissueResultBlockDebitCardUiModel()
        )
    }

    private fun blockCard() {
        analytics.trackBlockNowTap()

        // Each DetailsClicked replaces the previous request's source, so only the newest
        // request feeds uiState.
        val source = useCase.submitRequest(
            debitCard,
            DebitCardRequestType.BLOCK
        )
        blockSource?.let { uiState.removeSource(it) }
        blockSource = source
        uiState.addSource(source) {
            // Each emission replaces uiState. Loading shows the loading state, Success carries the
            // debitCard given at construction, and Error carries the source's exception.
            uiState.value = when (it) {
                is Resource.Loading -> ReissueResultState.LoadingState
                is Resource.Success -> ReissueResultState.OnDebitCardBlockSuccessState(
                    debitCard
                )
                is Resource.Error -> {
                    // The error is tracked once per Error emission, before the fail state is
                    // emitted.
                    analytics.trackReissueBlockCardError()

                    ReissueResultState.OnDebitCardBlockFailState(it.exception)
                }
            }
        }
    }

    private fun trackSuccessShown() {
        analytics.trackReissueSuccess()
    }
}
