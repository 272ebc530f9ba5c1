/*
 * Screen states: the initial model, or a generated PDF Uri that may be null.
 */
package util.pdfpreview2

import android.net.Uri

sealed class PdfViewState {
    data class OnInitScreen(val uiModel: PdfUiModel) : PdfViewState()
    data class OnPdfGenerated(val fileUri: Uri?) : PdfViewState()
}
