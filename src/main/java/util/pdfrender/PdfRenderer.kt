/*
 * Draws a laid-out view onto a single PDF page and hands the document to the temporary file store,
 * which returns the saved file's Uri or null.
 */
package util.pdfrender

import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.view.View
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import java.math.BigDecimal
import util.callback2.TemporaryFileStore

class PdfRenderer(private val mutation: MutationItem, fileStorageRepository: TemporaryFileStore) {
    private val fileStorage = fileStorageRepository
    fun renderPdf(view: View): Uri? {
        val pdfDocument = PdfDocument()
        // Page height follows the A4 aspect ratio of the view's width
        val pageInfo = PdfDocument.PageInfo.Builder(
            view.width, BigDecimal(
                view.width * 1.414
            ).toInt(), 1
        ).create()
        // For a 1000-pixel-wide view the page is 1000 by 1414, with any fraction truncated by
        // toInt.
        val page = pdfDocument.startPage(pageInfo)
        view.draw(page.canvas)
        pdfDocument.finishPage(page)

        // The file name comes from the mutation's transactionDate, so every render of the same
        // mutation uses the same name.
        return fileStorage.savePdfFile("${mutation.transactionDate}.pdf", pdfDocument)
    }
}
