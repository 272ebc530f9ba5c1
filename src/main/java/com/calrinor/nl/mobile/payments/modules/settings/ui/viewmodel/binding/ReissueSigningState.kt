/*
 * Three states of the reissue signing screen: loading, an error holding the server exception, or
 * content holding the review-address UI model to show.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

import com.eldevex.framework.error.exception.ServerDataException

sealed class ReissueSigningState {
    object ReissueSigningLoading : ReissueSigningState()

    data class ReissueSigningError(val error: ServerDataException) : ReissueSigningState()

    data class ReissueSigningDisplayContent(
        val uiModel: SettingsReissueReviewAddressUiModel
    ) : ReissueSigningState()
}
