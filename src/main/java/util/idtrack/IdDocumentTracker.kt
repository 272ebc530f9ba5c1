/*
 * Declares four callbacks for document selection, acceptance, rejection and retry, each taking the
 * chosen document and client type; AnalyticsIdDocumentTracker sends them as analytics events.
 */
package util.idtrack

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.ClientType
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument

interface IdDocumentTracker {
    fun trackDocumentSelected(selectedIdDocument: SelectedIdDocument, clientType: ClientType)
    fun trackDocumentAccepted(selectedIdDocument: SelectedIdDocument, clientType: ClientType)
    fun trackDocumentRejected(selectedIdDocument: SelectedIdDocument, clientType: ClientType)
    fun trackDocumentRetry(selectedIdDocument: SelectedIdDocument, clientType: ClientType)
}
