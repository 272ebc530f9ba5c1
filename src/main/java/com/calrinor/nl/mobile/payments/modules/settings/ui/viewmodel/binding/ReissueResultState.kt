/*
 * States of the reissue result screen: loading, dialog, close and back objects, plus data states
 * carrying a UI model or the debit card block outcome. The success state keeps its card private,
 * so it shows only through equality and toString.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.eldevex.framework.error.exception.ServerDataException

sealed class ReissueResultState {
    object LoadingState : ReissueResultState()
    object DialogState : ReissueResultState()
    object CloseState : ReissueResultState()
    data class OnLoadScreen(val uiModel: SettingsReissueResultUiModel) : ReissueResultState()
    object BackState : ReissueResultState()
    data class OnDebitCardBlockSuccessState(private val debitCard: DebitCard) : ReissueResultState()
    data class OnDebitCardBlockFailState(val exception: ServerDataException) : ReissueResultState()
    data class OnReissueBlockDebitCardScreen(val uiModel: SettingsReissueResultBlockDebitCardUiModel) : ReissueResultState()
}
