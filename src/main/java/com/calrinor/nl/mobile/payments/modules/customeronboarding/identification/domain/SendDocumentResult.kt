/*
 * Outcome of a document upload: Success carries the dossier id, Error carries a mapped error code,
 * and Failure carries the server exception from a failed call.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain

import com.eldevex.framework.error.exception.ServerDataException
import dev.drewhamilton.poko.Poko
import util.on.ErrorCode

sealed class SendDocumentResult {
    @Poko
    class Success(val dossierId: String) : SendDocumentResult()

    @Poko
    class Error(val error: ErrorCode) : SendDocumentResult()

    @Poko
    class Failure(val exception: ServerDataException) : SendDocumentResult()
}
