/*
 * Copies each document-to-read entry of a server sign item, field by field, into a shared
 * DocumentToRead model.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get

import com.calrinor.nl.mobile.payments.modules.tasklist.data.dao.result.TaskListResult.SignItem
import com.calrinor.nl.mobile.payments.shared.models.DocumentToRead

class DocumentsToReadMapper {
    fun mapDocuments(signItem: SignItem?): List<DocumentToRead>? {
        // Returns null when the sign item or its document list is null. Entries whose
        // documentToRead is null are dropped, so the result can be shorter than the input.
        return signItem?.documentsToRead?.mapNotNull { item ->
            item.documentToRead?.let { documentRead ->
                DocumentToRead().apply {
                    documentSource = documentRead.documentSource
                    dossierId = documentRead.dossierID
                    documentId = documentRead.documentId
                    documentType = documentRead.documentType
                    indicationHasBeenRead = documentRead.indicationHasBeenRead
                    indicationMustRead = documentRead.indicationMustRead
                }
            }
        }
    }
}
