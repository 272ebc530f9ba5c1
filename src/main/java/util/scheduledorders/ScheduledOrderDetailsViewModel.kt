/*
 * Drives a details screen for a payment, mapping UI view states to reloads, navigation, analytics
 * events or closing the screen. Output reaches the UI through two LiveData streams: uiState
 * carries ScreenAction values (Reset, PopulateUi, CloseScreen), and navigation carries intents
 * wrapped in Event. One lazily built uiModel is shared by every path, mutated in place and
 * re-emitted after each change. International payments never fetch and show the model built from
 * the constructor payment, while all other payments are reloaded by sequence through the use case.
 */
package util.scheduledorders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.scheduledorders.ui.viewmodel.binding.uimodel.PaymentDetailsUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.scheduledorders.ui.viewmodel.binding.uimodel.ScheduledOrderDetailsActionsUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.scheduledorders.ui.viewmodel.binding.uimodel.ScheduledOrderDetailsUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.scheduledorders.ui.viewmodel.binding.uimodel.ScheduledOrderInfoUiModel
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentFilterType
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInstructionType
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentSummary
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import kotlinx.coroutines.launch
import util.event.Event
import util.date.DateParser
import util.date2.DateFormatter
import util.dispatchers.DispatcherProvider
import util.locale.LocaleSettings
import util.extensions.doNothing
import util.extensions.identity
import util.navigation6.NavigationIntent
import util.navigation7.PaymentRouter
import util.paymentdetails2.GetPaymentDetailsDataUseCase
import util.reload.Result
import util.screenaction.ScreenAction
import util.viewstate.ViewState

/**
 * payment is a var because applyPaymentData replaces it with the fetched payment, so later
 * refetches and edit navigation use the newest data.
 */
class ScheduledOrderDetailsViewModel(
    private var payment: Payment,
    private val getPaymentDetailsDataUseCase: GetPaymentDetailsDataUseCase,
    private val dateFormatter: DateFormatter,
    private val dateParser: DateParser,
    private val languageManager: LocaleSettings,
    private val router: PaymentRouter,
    private val tealiumAnalytics: Analytics
) : ViewModel() {

    /**
     * Built once, from the payment held at first access. Later reassignment of the payment field
     * does not rebuild it, which is why applyPaymentData pushes new data into each sub-model
     * explicitly.
     */
    private val uiModel by lazy {
        ScheduledOrderDetailsUiModel(
            header = PaymentDetailsUiModel(payment),
            info = ScheduledOrderInfoUiModel(
                payment,
                dateFormatter,
                dateParser,
                languageManager
            ),
            actions = ScheduledOrderDetailsActionsUiModel(payment)
        )
    }
    private val navigationLiveData by lazy {
        MutableLiveData<Event<NavigationIntent<*>>>()
    }
    private val eventLiveData by lazy {
        MutableLiveData<ScreenAction>()
    }

    val uiState: LiveData<ScreenAction>
        get() = eventLiveData

    val navigation: LiveData<Event<NavigationIntent<*>>>
        get() = navigationLiveData

    /**
     * This must stay below the lazy properties, because properties initialize in declaration order
     * and these calls read uiModel and eventLiveData; moved above them, the delegates would still
     * be null.
     */
    init {
        trackScreenShown()
        updateDetails()
    }

    /**
     * DeleteClicked only records analytics; no deletion happens in this class.
     */
    fun handleViewState(viewState: ViewState) {
        when (viewState) {
            ViewState.OrderEdited -> onOrderEdited()
            ViewState.EditClicked -> openDetails()
            ViewState.DeleteClicked -> trackDeleteTapped()
            ViewState.RetryClicked -> updateDetails()
            ViewState.BackPressed -> closeScreen()
            ViewState.IbanCopied -> trackIbanLongPressed()
        }.identity()
    }

    /**
     * International payments are shown from local data only; every other instruction type is
     * reloaded using payment.sequence.
     */
    private fun updateDetails() {
        if (payment.instructionType == PaymentInstructionType.INTERNATIONAL_PAYMENT) {
            emitScreenAction(ScreenAction.PopulateUi(uiModel))
        } else {
            fetchPaymentDetails()
        }
    }

    private fun closeScreen() {
        // Reports the selected flag, which onOrderEdited sets to true, so the closing screen
        // learns whether an edit happened here.
        emitScreenAction(ScreenAction.CloseScreen(uiModel.actions.isSelected()))
    }

    /**
     * The sequence is incremented before updateDetails, so the refetch requests the new sequence
     * value rather than the old one.
     */
    private fun onOrderEdited() {
        uiModel.actions.setSelected(true)
        payment.incrementSequence()
        updateDetails()
    }

    private fun fetchPaymentDetails() {
        // Reset is emitted before the request starts, so the UI clears whatever it was showing
        // before the new result arrives.
        emitScreenAction(ScreenAction.Reset)
        // The coroutine runs on the main dispatcher, which keeps the LiveData setValue calls made
        // by the result handlers on the main thread, as setValue requires.
        viewModelScope.launch(DispatcherProvider.main) {
            when (val result = getPaymentDetailsDataUseCase.execute(payment.sequence)) {
                is Result.Success -> applyPaymentData(result.data)
                is Result.Failure -> onFetchFailed()
            }.identity()
        }
    }

    private fun onFetchFailed() {
        // On failure the existing model is re-emitted with info made visible; a later successful
        // fetch sets it back to invisible.
        uiModel.info.isVisible = true
        emitScreenAction(ScreenAction.PopulateUi(uiModel))
    }

    private fun openDetails() {
        trackEditTapped()
        // standingOrder is whatever the last successful fetch stored, or the model's initial value
        // if no fetch has succeeded yet.
        navigationLiveData.value = Event(router.openPaymentDetails(payment, uiModel.info.standingOrder))
    }

    private fun trackScreenShown() {
        // Only scheduled, periodic and announced-debit payments send a screen view; every other
        // filter type sends nothing.
        when (payment.filterType) {
            PaymentFilterType.SCHEDULED -> tealiumAnalytics.trackScreenView(AnalyticsEvents.ActionEvents.PaymentViews.ScheduledPaymentDetails())
            PaymentFilterType.PERIODICALLY -> tealiumAnalytics.trackScreenView(AnalyticsEvents.ActionEvents.PaymentViews.StandingOrderDetails())
            PaymentFilterType.ANNOUNCED_DEBIT -> tealiumAnalytics.trackScreenView(AnalyticsEvents.ActionEvents.PaymentViews.AnnouncedSddDetails())
            else -> doNothing()
        }
    }

    private fun trackDeleteTapped() {
        // Announced debits send no delete event, unlike in trackScreenShown.
        when (payment.filterType) {
            PaymentFilterType.SCHEDULED -> tealiumAnalytics.trackScreenAction(AnalyticsEvents.ActionEvents.MpayAction.ScheduledPaymentDetailsDeleteEvent())
            PaymentFilterType.PERIODICALLY -> tealiumAnalytics.trackScreenAction(AnalyticsEvents.ActionEvents.MpayAction.StandingOrderDetailsDeleteEvent())
            else -> doNothing()
        }
    }

    private fun trackEditTapped() {
        // The same standing-order edit event is sent whatever the payment's filter type.
        tealiumAnalytics.trackScreenAction(AnalyticsEvents.ActionEvents.MpayAction.StandingOrderDetailsEditEvent())
    }

    private fun trackIbanLongPressed() {
        tealiumAnalytics.trackScreenAction(AnalyticsEvents.ActionEvents.MpayAction.TransactionDetailsLongpressIbanEvent())
    }

    private fun applyPaymentData(data: PaymentSummary) {
        // The field is replaced before the sub-models, so any later fetch, close or navigation
        // works with the fetched payment.
        payment = data.payment

        uiModel.header.setPayment(data.payment)
        uiModel.info.apply {
            standingOrder = data.extraInfo
            payment = data.payment
            isVisible = false
        }
        uiModel.actions.apply {
            setPayment(data.payment)
            setInstruction(data)
        }
        // Emitted last, so observers only ever receive the fully updated model.
        emitScreenAction(ScreenAction.PopulateUi(uiModel))
    }

    private fun emitScreenAction(event: ScreenAction) {
        eventLiveData.value = event
    }
}
