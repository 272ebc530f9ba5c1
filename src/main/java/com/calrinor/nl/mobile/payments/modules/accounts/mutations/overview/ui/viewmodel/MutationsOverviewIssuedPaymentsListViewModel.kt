/*
 * Drives one issued-payments list for a single contract. List events trigger loads through the use
 * case on the main dispatcher. Each result is folded into one lazily built ui model, which is
 * republished as a PopulateUi effect on state. Payment clicks go out on a separate LiveData as a
 * one-shot navigation Event built by the router. The manager name from OnScreenStart decides which
 * refresh event is consumed and which empty or error analytics are sent.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.router.PaymentDetailsRouter
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.PaymentMutationsUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.PaymentState
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.MpayAction
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.PaymentViews
import com.calrinor.nl.mobile.payments.shared.models.Contract
import kotlinx.coroutines.launch
import util.actions.DetailsEffect
import util.actions.PaymentDetailsEffect
import util.dispatchers.DispatcherProvider
import util.event2.PaymentsListEvent
import util.extensions.exhaustive
import util.event.Event
import util.mapper3.PaymentListMapper
import util.reload.Result
import util.usecase2.GetIssuedPaymentsUseCase

class MutationsOverviewIssuedPaymentsListViewModel(
    contract: Contract,
    private val paymentRepository: GetIssuedPaymentsUseCase?,
    private val router: PaymentDetailsRouter,
    private val transformer: PaymentListMapper,
    private val tealiumAnalytics: Analytics,
) : ViewModel() {

    //region Fields
    var contract = contract
        /**
         * Replaced only through updateContract; later fetches and routes read the current value.
         */
        private set

    /**
     * Built on first access and then reused, so every PopulateUi effect carries this same instance
     * and any change to it shows in all of them.
     */
    private val uiModel: PaymentMutationsUiModel by lazy {
        PaymentMutationsUiModel(transformer)
    }

    /**
     * Stays null until OnScreenStart arrives; while it is null, registerCallbacks does nothing and
     * both state trackers match no branch.
     */
    private var paymentsManagerName: String? = null

    private val stateData = MutableLiveData<DetailsEffect>()
    val state: LiveData<DetailsEffect> get() = stateData

    private val paymentsData = MutableLiveData<PaymentDetailsEffect>()
    val paymentsLiveData: LiveData<PaymentDetailsEffect> get() = paymentsData
    //endregion Fields

    //region Event processing
    fun onEvent(event: PaymentsListEvent) =
        when (event) {
            is PaymentsListEvent.OnBackClicked -> setLoading(true)
            is PaymentsListEvent.OnPaymentClicked -> onPaymentFilter(event.payment)
            is PaymentsListEvent.OnAddPaymentClicked -> setLoading(false)
            is PaymentsListEvent.OnScreenStart -> setManagerKey(event.paymentType)
            is PaymentsListEvent.OnRefreshListRequest -> registerCallbacks(event.pendingTab, event.scheduledTab)
            is PaymentsListEvent.OnContractUpdate -> updateContract(event.contract)
        }.exhaustive

    /**
     * Emits the model as it stands before the load, then fetches with isRefresh true and isSilent
     * false, so uiModel.isLoading is set to false.
     */
    private fun reloadPayments() {
        emitState()
        fetchPayments(isRefresh = true, isSilent = false)
    }

    private fun setManagerKey(manager: String?) {
        paymentsManagerName = manager
        reloadPayments()
    }

    private fun emitState() {
        // emit PopulateUi event
        stateData.setValue(DetailsEffect.PopulateUi(uiModel))
    }

    /**
     * Sends the selection action before the navigation effect is published.
     */
    private fun onPaymentFilter(payment: Payment) {
        trackOpen()
        publishPayments(payment)
    }

    /**
     * Wrapped in Event so the route can be handled once even if LiveData redelivers the last
     * value.
     */
    private fun publishPayments(payment: Payment) {
        // emit NavigateToPaymentDetails event
        paymentsData.setValue(
            PaymentDetailsEffect.NavigateToPaymentDetails(
                Event(router.routeToPaymentDetails(contract, payment))
            )
        )
    }

    /**
     * setLoading(true) sets LOADING_INIT, emits it and calls fetchPayments(false, false).
     * setLoading(false) emits nothing and calls fetchPayments(false, true), which marks the model
     * as loading.
     */
    private fun setLoading(isRefresh: Boolean) {
        // trigger loading animation and fetch payments
        if (isRefresh) {
            uiModel.state = PaymentState.LOADING_INIT
            emitState()
        }
        fetchPayments(isRefresh = false, isSilent = !isRefresh)
    }

    /**
     * A new contract is kept only while the model is in LOAD_PAYMENTS; in any other state the
     * update is dropped.
     */
    private fun updateContract(contract: Contract) {
        if (uiModel.state == PaymentState.LOAD_PAYMENTS) {
            this.contract = contract
        }
    }

    /**
     * pendingTab arrives here as rejectedRefresh. Only the Event that matches the current manager
     * name is passed to consume, and its block calls setLoading(true).
     */
    private fun registerCallbacks(
        rejectedRefresh: Event<Boolean>,
        scheduledRefresh: Event<Boolean>
    ) = paymentsManagerName?.let {
        when (it) {
            "ScheduledPaymentsManagerImpl" -> scheduledRefresh.consume {
                setLoading(true)
            }
            "RejectedAndInProgressPaymentsManagerImpl" -> rejectedRefresh.consume {
                setLoading(true)
            }
            else -> {
                // do nothing
            }
        }
    }

    //endregion Event processing

    private fun fetchPayments(isRefresh: Boolean, isSilent: Boolean) {
        // Set synchronously, before the coroutine starts, so it is already in place when the
        // result is applied.
        uiModel.isLoading = isSilent

        viewModelScope.launch(DispatcherProvider.main) {
            // Result is null when no use case was injected; contract and manager name are read
            // when the coroutine runs, not when it is launched.
            val result = paymentRepository?.execute(contract, isRefresh)

            when (result) {
                is Result.Success -> {
                    // The model gets both trackers as callbacks, so when each analytics event
                    // fires is decided inside applyResult.
                    uiModel.applyResult(
                        paymentGroup = result.data,
                        paymentManagerType = paymentsManagerName,
                        errorBlock = { trackImpression() },
                        emptyBlock = { trackAction() },
                    )

                    emitState()
                }
                is Result.Failure -> {
                    uiModel.showError(
                        exception = result.error,
                        errorBlock = { trackImpression() },
                    )

                    emitState()
                }
                // With no use case there is no new error, so the model is passed its own current
                // error again.
                null -> {
                    uiModel.showError(
                        exception = uiModel.error,
                        errorBlock = { trackImpression() },
                    )

                    emitState()
                }
            }.exhaustive
        }
    }

    //region Analytics

    private fun trackImpression() {
        // Sends the error-state screen view for the current list, choosing the savings variant
        // when the contract is a savings one; any other manager name sends nothing.
        when (paymentsManagerName) {
            "ScheduledPaymentsManagerImpl" -> {
                if (contract.isSavings()) {
                    tealiumAnalytics.trackScreenView(AnalyticsEvents.SavingsEvents.SavingsViewEvents.SavingsScheduledStandingListErrorStateViewEvent())
                } else {
                    tealiumAnalytics.trackScreenView(PaymentViews.ScheduledStandingPaymentsErrorState())
                }
            }
            "RejectedAndInProgressPaymentsManagerImpl" -> {
                if (contract.isSavings()) {
                    tealiumAnalytics.trackScreenView(AnalyticsEvents.SavingsEvents.SavingsViewEvents.SavingsPendingRejectedListErrorStateViewEvent())
                } else {
                    tealiumAnalytics.trackScreenView(PaymentViews.PendingRejectedPaymentsErrorState())
                }
            }
        }
    }

    /**
     * Sends the matching empty-state screen view, using the same name and savings split as
     * trackImpression.
     */
    private fun trackAction() {
        when (paymentsManagerName) {
            "ScheduledPaymentsManagerImpl" -> {
                if (contract.isSavings()) {
                    tealiumAnalytics.trackScreenView(AnalyticsEvents.SavingsEvents.SavingsViewEvents.SavingsScheduledStandingListEmptyStateViewEvent())
                } else {
                    tealiumAnalytics.trackScreenView(PaymentViews.ScheduledStandingPaymentsEmptyState())
                }
            }
            "RejectedAndInProgressPaymentsManagerImpl" -> {
                if (contract.isSavings()) {
                    tealiumAnalytics.trackScreenView(AnalyticsEvents.SavingsEvents.SavingsViewEvents.SavingsPendingRejectedListEmptyStateViewEvent())
                } else {
                    tealiumAnalytics.trackScreenView(PaymentViews.PendingRejectedPaymentsEmptyState())
                }
            }
        }
    }

    private fun trackOpen() {
        tealiumAnalytics.trackScreenAction(MpayAction.TransactionOverviewSelectMutationEvent())
    }

    //endregion Analytics
}
