/*
 * Lists what the screen can show: the editable form, loading, a server error, or a validation
 * message.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.email.ui

import com.eldevex.framework.error.exception.ServerDataException
import util.messages.PersonalDetailsMessage

internal sealed class EmailState {
    /**
     * A data class, so equal field values compare equal and are dropped as repeats.
     */
    data class EditEmail(
        val emailTextInput: String,
        val showInvalidEmailFormatError: Boolean,
        val isSaveButtonEnabled: Boolean,
    ) : EmailState()

    object Loading : EmailState()
    data class Error(val exception: ServerDataException) : EmailState()
    data class ValidationError(val message: PersonalDetailsMessage.EmailMessage) : EmailState()
}
