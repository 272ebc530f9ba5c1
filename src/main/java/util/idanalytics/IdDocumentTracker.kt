/*
 * Declares three tracking hooks, for selection, capture and confirmation, each receiving a
 * SelectedIdDocument to report on.
 */
package util.idanalytics

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument

interface IdDocumentTracker {
    fun trackDocumentSelected(selectedIdDocument: SelectedIdDocument)
    fun trackDocumentCaptured(selectedIdDocument: SelectedIdDocument)
    fun trackDocumentConfirmed(selectedIdDocument: SelectedIdDocument)
}
