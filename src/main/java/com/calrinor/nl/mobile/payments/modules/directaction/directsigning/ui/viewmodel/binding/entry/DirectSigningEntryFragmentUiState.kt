/*
 * Lists the screen states for the signing entry fragment: nothing to show, a new login with
 * optional entry data, an overview of signing metadata, or an error with a type and metadata.
 * ErrorType maps each kind of failure to the string resource shown as its message.
 */
package com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.viewmodel.binding.entry

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginEntryData
import util.enrollment.SigningMetadata

sealed class DirectSigningEntryFragmentUiState {
    object Empty : DirectSigningEntryFragmentUiState()
    data class NewLogin(val data: SecondaryLoginEntryData?) : DirectSigningEntryFragmentUiState()
    data class Overview protected constructor(val data: SigningMetadata? = null) : DirectSigningEntryFragmentUiState()
    data class Error protected constructor(val type: ErrorType? = null, val data: SigningMetadata? = null) : DirectSigningEntryFragmentUiState()

    /**
     * Some kinds share the same text: PROFILE_NOT_VALID and NOT_BOUND show one message, and
     * GENERAL and ITEM_UNAVAILABLE both use the technical fallback.
     */
    enum class ErrorType(val errorTextResId: Int) {
        GENERAL(R.string.core_dialog_technicalErrorFallbackText),
        NO_PROFILES(R.string.inappsigning_label_errorNoProfiles),
        PROFILE_NOT_VALID(R.string.inappsigning_label_errorNoRegisteredDevice),
        NOT_BOUND(R.string.inappsigning_label_errorNoRegisteredDevice),
        ITEM_UNAVAILABLE(R.string.core_dialog_technicalErrorFallbackText)
    }
}
