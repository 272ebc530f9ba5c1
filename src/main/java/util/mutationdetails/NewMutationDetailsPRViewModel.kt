/*
 * Drives a details screen for a pending or rejected payment. Construction first records a screen
 * view, then loads content: international payments are shown at once, and all others publish Idle
 * and fetch details by sequence number. One shared MutationDetailsUiModel holds the header, info
 * and actions models, and each change mutates it in place and republishes it as PopulateUi. A
 * successful fetch swaps the fetched payment into all three models, while a failure highlights the
 * info model instead.
 */
package util.mutationdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.pendingandrejected.ui.viewmodel.binding.uimodel.MutationDetailsHeaderUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.pendingandrejected.ui.viewmodel.binding.uimodel.MutationDetailsInfoUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.pendingandrejected.ui.viewmodel.binding.uimodel.MutationDetailsUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.pendingandrejected.ui.viewmodel.binding.uimodel.NewMutationDetailsPRActionsUiModel
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInstructionType
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentStatus
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentSummary
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.MpayAction
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.PaymentViews
import kotlinx.coroutines.launch
import util.dispatchers.DispatcherProvider
import util.date.DateParser
import util.date2.DateFormatter
import util.extensions.exhaustive
import util.mutation.MutationDetailsInfo
import util.mutationevents.ViewEvent
import util.paymentdetails2.GetPaymentDetailsDataUseCase
import util.paymentlogo.GetPaymentLogoKeyUseCase
import util.pdfstate.PdfPreviewState
import util.reload.Result

/**
 * payment is a var because a successful details fetch replaces it with the fetched payment.
 */
class NewMutationDetailsPRViewModel(
    private var payment: Payment,
    private val mutationDetailsInfo: MutationDetailsInfo,
    private val getPaymentDetailsDataUseCase: GetPaymentDetailsDataUseCase,
    private val getPaymentLogoKeyUseCase: GetPaymentLogoKeyUseCase,
    private val dateFormatter: DateFormatter,
    private val dateParser: DateParser,
    private val tealiumAnalytics: Analytics,
) : ViewModel() {

    val uiState: LiveData<PdfPreviewState>
        get() = mutableUiState

    /**
     * Read-only loading flag; it starts false, turns true on InfoShown and becomes false again
     * only after a successful details fetch.
     */
    val loading: LiveData<Boolean>
        get() = mutableLoading

    private val mutableUiState by lazy { MutableLiveData<PdfPreviewState>() }
    private val mutableLoading by lazy { MutableLiveData<Boolean>().apply { value = false } }
    /**
     * Built on first access, so it wraps whatever payment holds at that moment; if a fetch
     * succeeds before any access, the models start with the fetched payment.
     */
    private val uiModels by lazy {
        MutationDetailsUiModel(
            MutationDetailsHeaderUiModel(
                payment,
                mutationDetailsInfo,
                getPaymentLogoKeyUseCase,
            ),
            MutationDetailsInfoUiModel(
                payment,
                dateFormatter,
                dateParser,
            ),
            NewMutationDetailsPRActionsUiModel(
                payment,
                getPaymentLogoKeyUseCase,
            ),
        )
    }

    init {
        // Tracking runs before loading, so the screen view reflects the status of the payment
        // passed in, not a fetched one.
        trackPaymentStatus()
        loadContent()
    }

    fun onEvent(event: ViewEvent) {
        when (event) {
            is ViewEvent.ToggleInfoTextSection -> setInfoVisible(isExpanded = event.isExpanded)
            // Refresh repeats the international check against the current payment, which may
            // already be the fetched one.
            ViewEvent.Refresh -> loadContent()
            ViewEvent.InfoShown -> onInfoShown()
            ViewEvent.InfoDismissed -> trackInfoDismissed()
        }.exhaustive
    }

    private fun loadContent() {
        when (payment.instructionType) {
            PaymentInstructionType.INTERNATIONAL_PAYMENT -> {
                // International payments skip the fetch and show the models built from the payment
                // passed in.
                mutableUiState.value = PdfPreviewState.PopulateUi(uiModels)
            }
            else -> fetchPaymentDetails()
        }
    }

    private fun setInfoVisible(isExpanded: Boolean) {
        uiModels.info.setExpanded(isExpanded)
        mutableUiState.value = PdfPreviewState.PopulateUi(uiModels)
    }

    private fun fetchPaymentDetails() {
        // Idle is published before the coroutine starts, so observers see Idle until a result
        // publishes PopulateUi.
        mutableUiState.value = PdfPreviewState.Idle
        viewModelScope.launch(DispatcherProvider.main) {
            // Keyed by the current payment's sequence; a failure leaves payment and models
            // unchanged apart from the highlight.
            val result = getPaymentDetailsDataUseCase.execute(payment.sequence)
            when (result) {
                is Result.Success -> onPaymentDetailsLoaded(result.value)
                is Result.Failure -> showPending()
            }.exhaustive
        }
    }

    private fun onPaymentDetailsLoaded(paymentSummary: PaymentSummary) {
        applyPaymentDetails(paymentSummary)
        mutableUiState.value = PdfPreviewState.PopulateUi(uiModels)
    }

    /**
     * The comment is copied onto the summary's payment before it replaces payment, so all three models
     * receive the labelled payment.
     */
    private fun applyPaymentDetails(paymentSummary: PaymentSummary) {
        mutableLoading.value = false
        paymentSummary.payment.label = paymentSummary.comment
        payment = paymentSummary.payment
        uiModels.header.payment = payment
        uiModels.info.payment = payment
        // Clears the highlight that an earlier failed fetch may have set, for example on a Refresh
        // after a failure.
        uiModels.info.setHighlighted(false)
        uiModels.actions.payment = payment
        // Only the actions model receives the full summary; header and info get just the payment.
        uiModels.actions.paymentDetails = paymentSummary
    }

    private fun showPending() {
        // A failed fetch keeps the current payment and marks the info section highlighted instead.
        uiModels.info.setHighlighted(true)
        mutableUiState.value = PdfPreviewState.PopulateUi(uiModels)
    }

    private fun trackPaymentStatus() {
        // Any status other than PROGRESS, not only a rejected one, is tracked as a rejected
        // details view.
        when (payment.status == PaymentStatus.PROGRESS) {
            true -> tealiumAnalytics.trackScreenView(
                PaymentViews.PendingPaymentDetails(),
            )
            false -> tealiumAnalytics.trackScreenView(
                PaymentViews.RejectedPaymentDetails(),
            )
        }.exhaustive
    }

    private fun onInfoShown() {
        trackInfoShown()
        // Loading stays true until a later successful fetch, because nothing else in this class
        // resets it.
        mutableLoading.value = true
    }

    private fun trackInfoShown() {
        tealiumAnalytics.trackScreenAction(MpayAction.PendingPaymentDetailsDeleteEvent())
    }

    private fun trackInfoDismissed() {
        tealiumAnalytics.trackScreenAction(MpayAction.TransactionDetailsLongpressIbanEvent())
    }
}
