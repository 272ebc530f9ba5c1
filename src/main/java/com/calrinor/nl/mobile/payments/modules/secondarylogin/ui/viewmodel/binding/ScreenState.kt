package com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.viewmodel.binding

import com.calrinor.nl.mobile.payments.R

/**
 * Secondary login error screen states.
 */
sealed class ScreenState {
    /**
     * Secondary login error screen state.
     *
     * @property errorType The type of error that the screen may indicate.
     * @property titleTextId The error screen title.
     * @property subtitleTextId The error screen subtitle text.
     * @property buttonTextId The error screen button text.
     */
    data class OnShowScreen(
        var errorType: SecondaryLoginEntryUiState.ErrorType = SecondaryLoginEntryUiState.ErrorType.GENERAL,
        var titleTextId: Int = R.string.unifiedLogin_error_title,
        var subtitleTextId: Int = R.string.unifiedLogin_error_subtitle,
        var buttonTextId: Int = R.string.unifiedLogin_error_buttonLogin
    ) : ScreenState()
}
