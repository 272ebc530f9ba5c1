package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.DebitCardRequestUseCase
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.ReissueBlockDebitCardState
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.ReissueResultContent
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.ReissueResultEvent
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.ReissueResultHeader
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

    val uiState = MediatorLiveData<ReissueBlockDebitCardState>()

    init {
        // trigger first event so we have uiState ready
        onEvent(ReissueResultEvent.ReissueResultNavigation.ReissueResultNavigationClose)
    }

    fun onEvent(event: ReissueResultEvent) {
        when (event) {
            is ReissueResultEvent.ReissueResultNavigation.ReissueResultNavigationClose -> uiState.value =
                buildSuccessState()
            is ReissueResultEvent.ReissueResultUiEvent.ReissueResultDoneClicked -> uiState.value =
                ReissueBlockDebitCardState.BlockLinker
            is ReissueResultEvent.ReissueResultUiEvent.ReissueResultRetryClicked -> uiState.value =
                ReissueBlockDebitCardState.ReissueBlockStarted
            is ReissueResultEvent.ReissueResultUiEvent.ReissueResultHomeClicked -> {
                // A card that is already blocked never reaches the block screen; only an unblocked
                // card is offered blocking.
                uiState.value = if (debitCard.isBlocked()) {
                    ReissueBlockDebitCardState.ReissueBlockRetried
                } else {
                    buildBlockedState()
                }
            }
            is ReissueResultEvent.ReissueResultUiEvent.ReissueResultDetailsClicked -> blockCard()
            is ReissueResultEvent.ReissueResultUiEvent.ReissueResultShareClicked -> uiState.value =
                ReissueBlockDebitCardState.ReissueBlockStarted
        }
    }

    private fun buildSuccessState(): ReissueBlockDebitCardState {
        // Runs on every build, including the one from init, so each NavigationClose event records
        // another success event.
        trackSuccessShown()

        // The button label depends only on whether the card is already blocked.
        val closeResId = when (debitCard.isBlocked()) {
            true -> R.string.core_button_close
            else -> R.string.core_button_next
        }

        return ReissueBlockDebitCardState.ReissueBlockLoadScreen(
            ReissueResultHeader(
                closeResId = closeResId,
                titleResId = when (hasNewAddress) {
                    true -> R.string.profile_label_reissue_success_title_with_new_address
                    else -> R.string.profile_label_reissuesuccesstitle
                }
            )
        )
    }

    private fun buildBlockedState(): ReissueBlockDebitCardState {
        analytics.trackReissueSuccessBlockCard()

        return ReissueBlockDebitCardState.ReissueBlockScreen(
            ReissueResultContent()
        )
    }

    private fun blockCard() {
        analytics.trackBlockNowTap()

        // Each DetailsClicked adds a new source that is never removed, so repeated taps leave
        // several requests feeding uiState.
        uiState.addSource(
            useCase.submitRequest(
                debitCard,
                DebitCardRequestType.BLOCK
            )
        ) {
            uiState.value = when (it) {
                is Resource.Loading -> ReissueBlockDebitCardState.ReissueBlockConfirmed
                is Resource.Success -> ReissueBlockDebitCardState.ReissueBlockSuccess(
                    debitCard
                )
                is Resource.Error -> {
                    // Fires once for every Error emission the source delivers.
                    analytics.trackReissueBlockCardError()

                    // The request's own exception is passed on, not replaced by a generic one.
                    ReissueBlockDebitCardState.ReissueBlockFailed(it.exception)
                }
            }
        }
    }

    private fun trackSuccessShown() {
        analytics.trackReissueSuccess()
    }
}
