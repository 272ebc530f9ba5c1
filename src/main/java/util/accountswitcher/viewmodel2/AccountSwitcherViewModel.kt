/*
 * Drives the account switcher sheet by turning AccountSwitcherEvent values into
 * AccountSwitcherState updates and analytics calls. The contract list is read from the cache once,
 * at construction. Expanding builds a fresh sheet model from the aliased contracts with their logo
 * URLs set. Picking a contract records it on the long-lived uiModel and emits Dismissed. A later
 * DismissSheet reads that record to choose which dismiss action to track, so the pick must come
 * before the dismissal for it to count.
 */
package util.accountswitcher.viewmodel2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.models.Contract

import util.config2.AppConfig
import util.accountswitcher.event.AccountSwitcherEvent
import util.extensions.exhaustive
import util.accountswitcher.model.AccountSwitcherBottomSheetUiModel
import util.accountswitcher.state.AccountSwitcherState
import util.accountswitcher.usecase.GetCachedContractsUseCase
import util.accountswitcher.usecase.GetContractsWithUpdatedAliasUseCase

class AccountSwitcherViewModel(
    private val currentContract: Contract,
    getCachedContractsUseCase: GetCachedContractsUseCase,
    private val getContractWithUpdatedAliasUseCase: GetContractsWithUpdatedAliasUseCase,
    private val serverInfoProvider: AppConfig,
    private val tealiumAnalytics: Analytics
) : ViewModel() {

    private val _state = MutableLiveData<AccountSwitcherState>()
    val state: LiveData<AccountSwitcherState> get() = _state

    /**
     * Keeps the picked contract across events; this is not the model built in expandSheet.
     */
    private val uiModel = AccountSwitcherBottomSheetUiModel(currentContract)
    /**
     * Fetched once; a null or empty result sends trackOpen to the error screen view.
     */
    private val contracts: ArrayList<Contract>? = getCachedContractsUseCase.getCachedContractsToMakePayment()

    fun handleEvent(event: AccountSwitcherEvent) {
        // Because the when is used as the receiver of exhaustive, it is an expression, so the
        // compiler requires every AccountSwitcherEvent subtype to be handled.
        when (event) {
            is AccountSwitcherEvent.OpenSwitcher -> trackOpen()
            is AccountSwitcherEvent.ExpandSheet -> expandSheet()
            is AccountSwitcherEvent.AccountSelected -> selectContract(event.selectedContract)
            is AccountSwitcherEvent.DismissSheet -> dismissSheet()
        }.exhaustive
    }

    private fun trackOpen() {
        if (contracts.isNullOrEmpty()) {
            tealiumAnalytics.trackScreenView(AnalyticsEvents.ActionEvents.PaymentViews.AccountSwitcherError())
        } else {
            tealiumAnalytics.trackScreenView(AnalyticsEvents.ActionEvents.PaymentViews.AccountSwitcher())
        }
    }

    private fun expandSheet() {
        val imageHeader: String = serverInfoProvider.getServerScheme() + "://" +
                serverInfoProvider.getServerHost() + ":" + serverInfoProvider.getServerPort().toString()

        // The same base is applied to the current contract and to every aliased contract, so all
        // logos in the sheet share one server.
        currentContract.updateLogoUrl(imageHeader)
        val preparedItems = getContractWithUpdatedAliasUseCase.applyAliases(contracts!!)
        preparedItems.forEach { contract -> contract.updateLogoUrl(imageHeader) }
        val sheet = AccountSwitcherBottomSheetUiModel(currentContract, preparedItems)
        // Each expand emits a new model, so rows reflect the current aliases.
        _state.value = AccountSwitcherState.Expanded(sheet)
    }

    private fun selectContract(contract: Contract) {
        uiModel.selectedContract = contract
        // The emitted Dismissed state wraps uiModel, which has no contract list of its own.
        _state.value = AccountSwitcherState.Dismissed(uiModel)
    }

    private fun dismissSheet() {
        with(uiModel) {
            // No pick counts as a plain dismiss. A pick equal to currentContract (compared with
            // equals) counts as choosing the same account. Any other pick counts as choosing
            // another account.
            if (selectedContract == null)
                tealiumAnalytics.trackScreenAction(
                    AnalyticsEvents.ActionEvents.MpayAction.AccountSwitcherDismissClick()
                )
            else if (selectedContract == currentContract)
                tealiumAnalytics.trackScreenAction(
                    AnalyticsEvents.ActionEvents.MpayAction.AccountSwitcherSelectSameAccountClick()
                )
            else tealiumAnalytics.trackScreenAction(
                AnalyticsEvents.ActionEvents.MpayAction.AccountSwitcherSelectOtherAccountClick()
            )
        }
    }
}
