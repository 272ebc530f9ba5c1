/*
 * Converts a successful repository response into a SendDocumentResult. A missing status code or
 * dossier id gives an unknown Error. Otherwise isDossierCreated chooses between Success with the
 * dossier id and an Error coded from the status and the selected document.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import util.dossier.SendIdentityDocumentResult
import util.on.ErrorCode
import util.error.isDossierCreated
import util.errorcode.ErrorCodeMapper
import util.reload.Result

internal object SendDocumentResultMapper {

    fun mapResponse(
        result: Result.Success<SendIdentityDocumentResult>,
        selectedIdDocument: SelectedIdDocument,
    ): SendDocumentResult = mapStatusResult(result, selectedIdDocument)

    private fun mapStatusResult(
        result: Result.Success<SendIdentityDocumentResult>,
        selectedIdDocument: SelectedIdDocument,
    ): SendDocumentResult {
        // The dossier id is checked before the status is judged, so a response with a status but
        // no dossier id is reported as unknown.
        val statusCode = result.data.statusCode ?: return unknown()
        val dossierId = result.data.dossierId ?: return unknown()
        return if (isDossierCreated(statusCode)) {
            SendDocumentResult.Success(dossierId)
        } else {
            SendDocumentResult.Error(ErrorCodeMapper.toErrorCode(statusCode, selectedIdDocument))
        }
    }

    private fun unknown(): SendDocumentResult =
        SendDocumentResult.Error(ErrorCode.MessageErrorCode.Unknown())
}
