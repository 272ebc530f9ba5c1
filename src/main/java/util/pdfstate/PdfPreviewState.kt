/*
 * Screen states for a PDF preview: fill the UI from mutation details, or stay idle.
 */
package util.pdfstate

import com.calrinor.nl.mobile.payments.modules.accounts.mutations.pendingandrejected.ui.viewmodel.binding.uimodel.MutationDetailsUiModel

sealed class PdfPreviewState {
    data class PopulateUi(val uiModel: MutationDetailsUiModel) : PdfPreviewState()
    object Idle : PdfPreviewState()
}
