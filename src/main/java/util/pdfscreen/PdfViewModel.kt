/*
 * Backs the PDF share preview. It publishes a lazily built PdfUiModel as the initial state, and
 * handles GeneratePdf by rendering the view, posting the resulting Uri, then restoring the initial
 * state. Analytics record the screen opening once and each share click.
 */
package util.pdfscreen

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.date.DateParser
import util.dateformat.DateFormatter
import util.extensions.identity
import util.pdfpreview2.PdfEvent
import util.pdfpreview2.PdfUiModel
import util.pdfpreview2.PdfViewState
import util.pdfrender.PdfRenderer

class PdfViewModel(
    private val mutation: MutationItem,
    private val contract: Contract,
    private val dateFormatter: DateFormatter,
    private val dateParser: DateParser,
    private val tealiumAnalytics: Analytics,
    private val pdfProvider: PdfRenderer
) : ViewModel() {
    /**
     * First accessed from the init block, so a single model instance backs every state this
     * ViewModel emits.
     */
    private val uiModelLazy: PdfUiModel by lazy {
        PdfUiModel(
            mutation, contract, dateFormatter, dateParser, pdfProvider
        )
    }

    private val uiModel: PdfUiModel
        get() = uiModelLazy

    private val uiState = MutableLiveData<PdfViewState>()

    init {
        uiState.value = PdfViewState.OnInitScreen(uiModel)
        trackScreenOpened()
    }

    fun getUiState(): LiveData<PdfViewState> = uiState

    fun handleEvent(event: PdfEvent) {
        // Passing the when as an argument makes it an expression, so the compiler requires it to
        // cover every PdfEvent subclass.
        identity(
            when (event) {
                is PdfEvent.GeneratePdf -> generatePdf(event.view)
            }
        )
    }

    private fun generatePdf(view: View) {
        trackShareClick()
        val uri = uiModel.generatePdfUri(view)
        // setValue must run on the main thread and delivers immediately to active observers, who
        // see OnPdfGenerated then OnInitScreen; an observer activated later gets only
        // OnInitScreen.
        uiState.value = PdfViewState.OnPdfGenerated(uri)
        uiState.value = PdfViewState.OnInitScreen(uiModel)
    }

    private fun trackScreenOpened() {
        tealiumAnalytics.trackScreenView(AnalyticsEvents.ActionEvents.PaymentViews.TransactionDetailsSharePreview())
    }

    private fun trackShareClick() {
        tealiumAnalytics.trackScreenAction(AnalyticsEvents.ActionEvents.MpayAction.SharePreviewOkEvent())
    }
}
