/*
 * Presentation model for the PDF preview screen. It exposes display values derived from one
 * mutation and contract, renders the PDF through PdfRenderer, and remembers whether the last
 * render failed.
 */
package util.pdfpreview2

import android.net.Uri
import android.view.View
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.date.DateParser
import util.dateformat.DateFormatter
import util.masking.ContractMasking
import util.pdfrender.PdfRenderer

class PdfUiModel(
    private val mutation: MutationItem,
    private val contract: Contract,
    private val dateFormatter: DateFormatter,
    private val dateParser: DateParser,
    private val pdfProvider: PdfRenderer
) {
    /**
     * True after the latest generatePdfUri call returned null, and false before any call or after
     * a render that returned a Uri.
     */
    var pdfMissing: Boolean = false
        private set

    val alias: String get() = ContractMasking.getDisplayName(contract)
    val mutationLabel get() = mutation.descriptionLines
    /**
     * Null whenever parse returns null. Otherwise the formatted date is capitalized.
     */
    val formattedDate get() = dateParser.parse(mutation.transactionDate)?.let { dateFormatter.formatDate(it).capitalize() }
    /**
     * Recomputed on every read, so it follows the clock rather than the moment the model was
     * built.
     */
    val today get() = dateFormatter.getTodayString()
    val amount get() = mutation.amount
    val formattedSourceAccount
        get() = CardNumberFormatter.groupInFours(mutation.accountNumber)
    val formattedTargetAccount
        get() = CardNumberFormatter.groupInFours(mutation.ibanNumberCollector)

    fun generatePdfUri(view: View): Uri? {
        val uri = pdfProvider.renderPdf(view)
        // The flag is overwritten on each render, so a later success clears an earlier failure.
        pdfMissing = uri == null

        return uri
    }
}
