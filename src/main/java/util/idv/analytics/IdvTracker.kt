package util.idv.analytics

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument

/**
 * Specific Tracker for Identity Verification.
 */
interface IdvTracker {
    /**
     * Track when a user cancels the Identity Verification process.
     */
    fun trackCancel()

    /**
     * Track when a user selects a document.
     *
     * @param selectedIdDocument the document selected/chosen.
     */
    fun trackDocumentSelected(selectedIdDocument: SelectedIdDocument)
}
