/*
 * Backs the account header for one contract: a details panel that includes an accrued-interest
 * line. handleEvent maps each event to one action: expanding or collapsing the menu through state,
 * replacing the interest text, applying a looked-up alias to the contract, or sending an analytics
 * action. The AccruedInterestInfo is built once with the initial message and shared with the
 * header model, so later text changes show in the expanded panel.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.ContractDetailsUiModel
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.accounts2.SavingsIconProvider
import util.actions.MenuEffect
import util.event2.AccruedInterestEvent
import util.jc.ContractAliasLookup
import util.extensions.exhaustive
import util.mutationsview.AccruedInterestInfo
import util.usecase2.SavingsInterestInfo

class MutationsOverviewHeaderViewModel(
    private val contract: Contract,
    private val tealiumAnalytics: Analytics,
    private val getContractAliasUseCase: ContractAliasLookup,
    private val getAccruedInterestUsecase: SavingsInterestInfo
) : ViewModel() {

    private val mutableState = MutableLiveData<MenuEffect>()
    val state: LiveData<MenuEffect>
        get() = mutableState

    /**
     * Initialized during construction, so getAccruedInterestMessage already reads the constructor
     * properties here; it must be declared before headerUiModel, which takes it.
     */
    private val accruedInterestViewModel = AccruedInterestInfo(contract, getAccruedInterestUsecase, getAccruedInterestMessage())
    private val headerUiModel = ContractDetailsUiModel(contract, SavingsIconProvider(), accruedInterestViewModel)

    fun handleEvent(event: AccruedInterestEvent) {
        // OnCancel, OnRetry, OnReload and OnSkip only send analytics actions; OnClose restores the
        // default interest text, and the error event shows its message instead.
        when (event) {
            is AccruedInterestEvent.OnCheckForAccruedInterest -> showContent()
            is AccruedInterestEvent.OnClose -> updateAccruedInterestInfo(null)
            is AccruedInterestEvent.OnConfirm -> mutableState.value = MenuEffect.CollapseMenu
            is AccruedInterestEvent.OnCancel -> trackFilterViewEvent()
            is AccruedInterestEvent.OnDismiss -> loadContractAlias()
            is AccruedInterestEvent.OnRetry -> trackSearchViewEvent()
            is AccruedInterestEvent.OnReload -> trackExportViewEvent()
            is AccruedInterestEvent.OnSkip -> trackHelpViewEvent()
            is AccruedInterestEvent.OnCheckForAccruedInterestError -> updateAccruedInterestInfo(event.errorMessage)
        }.exhaustive
    }

    /**
     * Returns the given text when it is non-null, otherwise the use case's message for the
     * contract, e.g. null gives the default and "x" gives "x".
     */
    fun getAccruedInterestMessage(alias: String? = null) = alias ?: getAccruedInterestUsecase.getAccruedInterestMessage(contract)

    private fun loadContractAlias() {
        // Mutates the shared contract in place, does nothing when no alias is found, and publishes
        // nothing.
        getContractAliasUseCase.findAlias(contract)?.let { contract.productNumber = it }
    }

    private fun showContent() {
        // Tracked before the menu state changes, once per expand event.
        trackContentOpened()
        mutableState.value = MenuEffect.ExpandMenu(headerUiModel)
    }

    private fun trackContentOpened() {
        // Savings contracts log a savings-specific screen view; every other contract logs the
        // transaction overview one.
        if (contract.isSavings()) {
            tealiumAnalytics.trackScreenView(
                event = AnalyticsEvents.SavingsEvents.SavingsViewEvents.SavingsOverviewAccountDetailsViewEvent()
            )
        } else {
            tealiumAnalytics.trackScreenView(
                AnalyticsEvents.ActionEvents.PaymentViews.TransactionOverviewAccountDetails()
            )
        }
    }

    private fun trackFilterViewEvent() {
        tealiumAnalytics.trackScreenAction(
            event = AnalyticsEvents.ActionEvents.MpayAction.AccountDetailsLongpressIbanEvent()
        )
    }

    private fun trackSearchViewEvent() {
        tealiumAnalytics.trackScreenAction(
            event = AnalyticsEvents.ActionEvents.MpayAction.AccountDetailsLongpressBicEvent()
        )
    }

    private fun trackExportViewEvent() {
        tealiumAnalytics.trackScreenAction(
            event = AnalyticsEvents.SavingsEvents.SavingsActionEvents.SavingsOverviewInterestEvent()
        )
    }

    private fun trackHelpViewEvent() {
        tealiumAnalytics.trackScreenAction(
            event = AnalyticsEvents.ProductEvents.ProdActionEvents.SavingsAccountInterestInfoEvent()
        )
    }

    private fun updateAccruedInterestInfo(error: String?) {
        // A null error falls back to the use-case message, which is how OnClose resets the text.
        accruedInterestViewModel.setAccruedInterestInfoText(getAccruedInterestMessage(error))
    }
}
