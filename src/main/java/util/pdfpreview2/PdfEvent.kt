/*
 * User actions for PdfViewModel; GeneratePdf carries the view to render.
 */
package util.pdfpreview2

import android.view.View

sealed class PdfEvent {
    data class GeneratePdf(val view: View) : PdfEvent()
}
