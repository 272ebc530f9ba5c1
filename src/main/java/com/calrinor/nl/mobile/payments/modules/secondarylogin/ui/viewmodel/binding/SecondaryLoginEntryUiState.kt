package com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.viewmodel.binding

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginEntryData

/**
 * The states for the entry screen.
 */
sealed class SecondaryLoginEntryUiState {
    data class Login(val data: SecondaryLoginEntryData?): SecondaryLoginEntryUiState()
    data class Error(val type: ErrorType = ErrorType.GENERAL) : SecondaryLoginEntryUiState()
    data class ErrorNoProfiles(val type: ErrorType = ErrorType.NO_PROFILES) : SecondaryLoginEntryUiState()
    data class ErrorProfileNotValid(val type: ErrorType = ErrorType.PROFILE_NOT_VALID) : SecondaryLoginEntryUiState()
    data class ErrorNotBound(val type: ErrorType = ErrorType.NOT_BOUND) : SecondaryLoginEntryUiState()

    data class ErrorWrongProfile(val type: ErrorType = ErrorType.WRONG_PROFILE) : SecondaryLoginEntryUiState()
    /**
     * The error type.
     */
    enum class ErrorType(
        /**
         * The title text id.
         */
        val errorTitle: Int,
        /**
         * The subtitle text id.
         */
        val errorSubtitle: Int,
        /**
         * The action button text id.
         */
        val errorButton: Int
    ) {
        /**
         * Error type general.
         */
        GENERAL(R.string.unifiedLogin_error_title, R.string.unifiedLogin_error_subtitle, R.string.unifiedLogin_error_buttonLogin),

        /**
         * Error type no profiles.
         */
        NO_PROFILES(R.string.inappsigning_label_errorNoProfilesTitle, R.string.inappsigning_label_errorNoProfiles, R.string.unifiedLogin_error_buttonAddUser),

        /**
         * Error type profile not valid.
         */
        PROFILE_NOT_VALID(R.string.unifiedLogin_blockedUser_title, R.string.unifiedLogin_blockedUser_subtitle, R.string.unifiedLogin_error_buttonLogin),

        /**
         * Error type no device bound.
         */
        NOT_BOUND(R.string.deeplink_label_errorNoRegisteredDeviceTitle, R.string.deeplink_label_errorNoRegisteredDevice, R.string.unifiedLogin_error_buttonLogin),

        /**
         * Error type wrong profile selected.
         */
        WRONG_PROFILE(R.string.signingQr_incorrectProfile_title, R.string.signingQr_incorrectProfile_subtitle, R.string.unifiedLogin_error_buttonLogin);
    }
}
