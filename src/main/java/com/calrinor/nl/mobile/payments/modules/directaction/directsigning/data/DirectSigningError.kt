package com.calrinor.nl.mobile.payments.modules.directaction.directsigning.data

import com.calrinor.nl.mobile.payments.R

/**
 * A sealed class describing what error cases can happen during the Direct Signing flow. For each error case there is a
 * resource for the message.
 */
sealed class DirectSigningError(val messageResId: Int) {

    /**
     * Groups the errors about the signing item itself. Being sealed, a when over these cases can
     * be exhaustive.
     */
    sealed class ItemError(errorId: Int): DirectSigningError(errorId) {
        /**
         * This error should be used in case the DS item could not be found
         */
        object ItemNotFoundError : ItemError(R.string.inappsigning_dialog_itemNotFound)

        /**
         * This error should be used in case the given item type cannot be signed.
         */
        object ItemNotSupportedError : ItemError(R.string.signing_error_signItemNotSupported)

        /**
         * This error should be used in case the item is not to be sent to mobile
         */
        object ItemNotToBeSentError : ItemError(R.string.tasklist_label_notToBeSentMobile)
    }

    /**
     * This error should be used in case of technical problems (such as unexpected responses).
     */
    object GenericTechnicalError : DirectSigningError(R.string.core_dialog_technicalErrorFallbackText)

    /**
     * Shows the same message as GenericTechnicalError but is a distinct case, so callers can tell
     * them apart.
     */
    object TechnicalFallbackError : DirectSigningError(R.string.core_dialog_technicalErrorFallbackText)

    object NoPdfReaderError : DirectSigningError(R.string.inappsigning_dialog_errorNopdfReader)
    object NoInternetError : DirectSigningError(R.string.core_dialog_errorInternetText)

    /**
     * Uses the generic technical message. Being a data class, two instances are equal when their
     * docId matches.
     */
    data class SignItemDocumentError(val docId: String?) : DirectSigningError(R.string.core_dialog_technicalErrorFallbackText)

    /**
     * The same feedback resource is used for every error
     */
    val feedbackRawResId get() = R.raw.feedback_error
}
