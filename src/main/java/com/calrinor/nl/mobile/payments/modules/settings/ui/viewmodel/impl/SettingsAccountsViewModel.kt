/*
 * Backs the settings screen where the user checks, unchecks and reorders contracts, and publishes
 * the result as OverviewState through LiveData. Construction starts a load: contracts from the use
 * case are mapped to UI models, ordered by their current positions, grouped into headed sections,
 * and published with the action items appended. Toggles and drags rewrite contractItems in place
 * and publish a change of Moved, Unchanged or Cleared for the list. Saving sends the checked and
 * unchecked contracts to the updater, then either emits a navigation event or publishes a save
 * error.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.ContractFilter
import com.calrinor.nl.mobile.payments.modules.creditcards.data.domain.CreditCardAuthorizeType
import com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity.CreditCardsAuthoriseFlowInput
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.NavigationEvent
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.OverviewState
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsAccountsItemUiModel
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsAccountsUiModel
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsEvent
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsItemChange
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

import java.util.Collections

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

import util.accounts.ContractFilterRequestMapper
import util.amount.SettingsAccountsContractsMapper
import util.event.Event
import util.extensions.exhaustive
import util.navigation2.SettingsNavigator
import util.productgroups.AccountsContractsUpdater
import util.productgroups.GetContractsForSettingsAccountsUseCase
import util.productgroups.SettingsAccountsContracts
import util.reload.Result

class SettingsAccountsViewModel(
    private val getContractsForSettingsAccountsUseCase: GetContractsForSettingsAccountsUseCase,
    private val savePreferencesForSettingsAccountUseCase: AccountsContractsUpdater,
    private val queryTransformer: ContractFilterRequestMapper,
    private val contractToUiModelTransformer: SettingsAccountsContractsMapper,
    private val router: SettingsNavigator,
    private val analytics: Analytics,
) : ViewModel() {

    /**
     * Cancelled and replaced on every load, so only the newest collection writes contractItems.
     */
    private var loadJob: Job? = null

    /**
     * Rebuilt on each load and always published after contractItems.
     */
    private var actionItems: List<SettingsAccountsItemUiModel> = emptyList()
    /**
     * Holds contract rows plus their header rows. Because publishState puts these first, an index
     * here equals the row position in the published list, which is what moveItem and
     * updateContractEnabled receive.
     */
    private var contractItems: List<SettingsAccountsItemUiModel> = emptyList()

    private val mutableUiState = MutableLiveData<OverviewState>()
    val uiState: LiveData<OverviewState> get() = mutableUiState

    private val mutableNavigationEvents = MutableLiveData<NavigationEvent>()
    val navigationEvents: LiveData<NavigationEvent> get() = mutableNavigationEvents

    /**
     * Loads at construction, so uiState is already OverviewEmpty before any observer attaches.
     */
    init {
        loadData()
    }

    //region Public functions
    fun updateContractEnabled(contractId: String, isChecked: Boolean) {
        // contractId must belong to a listed contract. If none matches, index is -1 and the access
        // on the next line throws.
        val index = contractItems.indexOfFirst { (it as? SettingsAccountsItemUiModel.ContractItem)?.contract?.id == contractId }
        val contractItem = contractItems[index] as SettingsAccountsItemUiModel.ContractItem
        val updatedItem = contractItem.withChecked(isChecked)
        val updatedList = contractItems.toMutableList()
        updatedList.removeAt(index)
        updatedList.add(index, updatedItem)

        // Regrouping moves the toggled row within its section. For example, [Header, A✓, B✓, C✗]
        // with A unchecked becomes [Header, B✓, A✗, C✗], so A goes from 1 to 2.
        contractItems = buildSections(updatedList)
        // Equals index when regrouping leaves the row where it was, which yields Unchanged.
        val newIndex = contractItems.indexOf(updatedItem)
        val change = buildMoveChange(index, newIndex)
        publishState(contractItems, actionItems, change)
    }

    /**
     * Positions are indexes into contractItems, header rows included. Adjacent swaps shift one
     * item and keep the others in order. For example, moving 1 to 3 in [H, A, B, C] gives [H, B,
     * A, C] and then [H, B, C, A].
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        // Swap the items in the list
        if (fromPosition < toPosition) {
            // Moving down
            for (i in fromPosition until toPosition) {
                Collections.swap(contractItems, i, i + 1)
            }
        } else {
            // Moving up
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(contractItems, i, i - 1)
            }
        }

        val change = buildMoveChange(fromPosition, toPosition)
        publishState(contractItems, actionItems, change)
    }

    /**
     * OnBackClicked reloads from the use case, but sortByPriority carries the current local order
     * and checked states into the reloaded list.
     */
    fun onEvent(event: SettingsEvent) {
        when (event) {
            is SettingsEvent.OnPencilClicked -> navigateToUrl(event.contractId)
            is SettingsEvent.OnRetryClicked -> {
                // The save action is tracked only on retry; OnContinueClicked saves without
                // tracking.
                analytics.trackScreenAction(AnalyticsEvents.SettingsEvents.SettingsActions.SaveSettingsEvent())
                saveData()
            }

            is SettingsEvent.OnContinueClicked -> saveData()
            is SettingsEvent.OnActionItemClicked -> handleAction(event.actionType)
            is SettingsEvent.OnBackClicked -> loadData()
        }
    }

    /**
     * Not called here; the screen decides when a view is counted.
     */
    fun trackScreenView() {
        analytics.trackScreenView(AnalyticsEvents.SettingsEvents.SettingsViewGroup.AccountsEvent())
    }

    //endregion

    //region Private functions
    private fun loadData() {
        // Clears the shown list while contracts are fetched.
        mutableUiState.value = OverviewState.OverviewEmpty

        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // A default ContractFilter, so no criteria are set beyond the filter's own defaults.
            val filter = ContractFilter()
            val queryParameters = queryTransformer.convert(filter)
            // A Success carries a flow, so every emission rebuilds and republishes the whole list.
            when (val result = getContractsForSettingsAccountsUseCase.execute(queryParameters)) {
                is Result.Success -> result.data.collect { contracts ->
                    val contractList = contractToUiModelTransformer.convert(contracts)
                    // On first load contractItems is empty, every item sorts last, and the
                    // mapper's order is kept.
                    val prioritizedList = sortByPriority(contractList)

                    contractItems = buildSections(prioritizedList)
                    // The action items and their header are always rendered after the contracts.
                    actionItems = buildActionItems(contracts)

                    // Cleared, because the rows are rebuilt from scratch rather than moved.
                    publishState(
                        contracts = contractItems,
                        actions = actionItems,
                        change = SettingsItemChange.Cleared
                    )
                }

                is Result.Failure -> postLoadError(result.exception)
            }.exhaustive
        }
    }

    /**
     * Success leads to navigation; failure leads to OverviewSaveError, which the retry event saves
     * again.
     */
    private fun saveData() {
        mutableUiState.value = OverviewState.OverviewEmpty

        viewModelScope.launch {
            // Each ContractItem falls into exactly one of the two lists, split by isChecked;
            // headers and other row types are not sent.
            val contractsToSelect = contractItems.filterIsInstance<SettingsAccountsItemUiModel.ContractItem>().filter { it.isChecked }.map { it.contract }
            val contractsToDeselect = contractItems.filterIsInstance<SettingsAccountsItemUiModel.ContractItem>().filterNot { it.isChecked }.map { it.contract }
            when (val result = savePreferencesForSettingsAccountUseCase.updateContracts(contractsToSelect, contractsToDeselect)) {
                is Result.Success -> navigateBack()
                is Result.Failure -> postSaveError(result.error)
            }.exhaustive
        }
    }

    private fun navigateBack() {
        // Fired only after a successful save.
        mutableNavigationEvents.value = NavigationEvent.NavigateToAccountsOverview(Event(router.createDefaultOptions()))
    }

    private fun navigateToMultiBanking() {
        mutableNavigationEvents.value = NavigationEvent.NavigateToMultiBankingFlow(Event(router.getMultiBankingOverviewDestination()))
    }

    /**
     * Each action records its analytics event before navigating. The credit card actions differ
     * only in APPROVE versus REVOKE.
     */
    private fun handleAction(type: SettingsAccountsItemUiModel.ActionType) {
        when (type) {
            SettingsAccountsItemUiModel.ActionType.ADD_CREDIT_CARDS -> {
                analytics.trackScreenAction(AnalyticsEvents.SettingsEvents.SettingsActions.AddCreditCardEvent())
                navigateToCreditCardAuthorize(CreditCardAuthorizeType.APPROVE)
            }

            SettingsAccountsItemUiModel.ActionType.REMOVE_CREDIT_CARDS -> {
                analytics.trackScreenAction(AnalyticsEvents.SettingsEvents.SettingsActions.RevokeCreditCardEvent())
                navigateToCreditCardAuthorize(CreditCardAuthorizeType.REVOKE)
            }

            SettingsAccountsItemUiModel.ActionType.ADD_REMOVE_MULTI_BANKING -> {
                analytics.trackScreenAction(AnalyticsEvents.SettingsEvents.SettingsActions.MultibankingEvent())
                navigateToMultiBanking()
            }
        }.exhaustive
    }

    /**
     * Receives the contract id from OnPencilClicked and hands it to the router as the edit
     * destination argument.
     */
    private fun navigateToUrl(url: String) {
        mutableNavigationEvents.value = NavigationEvent.NavigateToPersonaliseOverview(Event(router.getEditAccountDestination(url)))
    }

    private fun navigateToCreditCardAuthorize(type: CreditCardAuthorizeType) {
        mutableNavigationEvents.value = NavigationEvent.NavigateToCreditCardAuthoriseFlow(Event(CreditCardsAuthoriseFlowInput(type, false)))
    }


    /**
     * Contracts come first, so Moved indexes computed on contractItems match the published rows.
     */
    private fun publishState(contracts: List<SettingsAccountsItemUiModel>, actions: List<SettingsAccountsItemUiModel>, change: SettingsItemChange) {
        mutableUiState.value = OverviewState.OverviewLoaded(
            SettingsAccountsUiModel(contracts + actions),
            change
        )
    }

    /**
     * Kept separate from the save error so the screen can tell a failed load from a failed save.
     */
    private fun postLoadError(error: Exception) {
        mutableUiState.value = OverviewState.OverviewError(error)
    }

    private fun postSaveError(error: Exception) {
        mutableUiState.value = OverviewState.OverviewSaveError(error)
    }

    /**
     * Rebuilds from the row types only; existing headers, info headers and actions are filtered
     * out, so its own output can be fed back in. Section order is payments, external accounts,
     * investments, savings and products. Empty sections get no header.
     */
    private fun buildSections(items: List<SettingsAccountsItemUiModel>): List<SettingsAccountsItemUiModel> {
        val paymentsSection = items
            .filterIsInstance<SettingsAccountsItemUiModel.ContractItem.PaymentItem>()
            .partitionByEnabled()
            .prependHeader(R.string.dashboard_label_payments)
        // External accounts keep their order and are not split by checked state. An info header
        // leads the section instead of a title.
        val externalAccountsSection = items
            .filterIsInstance<SettingsAccountsItemUiModel.ExternalAccountItem>()
            .prependSpacer(R.string.dashboard_edit_multibanking_footnote)
        val investmentsSection = items
            .filterIsInstance<SettingsAccountsItemUiModel.ContractItem.InvestmentItem>()
            .partitionByEnabled()
            .prependHeader(R.string.dashboard_label_investments)
        val savingsSection = items
            .filterIsInstance<SettingsAccountsItemUiModel.ContractItem.SavingItem>()
            .partitionByEnabled()
            .prependHeader(R.string.dashboard_label_savings)
        val productsSection = items
            .filterIsInstance<SettingsAccountsItemUiModel.ContractItem.ProductItem>()
            .partitionByEnabled()
            .prependHeader(R.string.dashboard_label_products)

        return paymentsSection + externalAccountsSection +
                investmentsSection + savingsSection + productsSection
    }

    // Keeps the current order of known items and carries over their current checked state
    private fun sortByPriority(items: List<SettingsAccountsItemUiModel>): List<SettingsAccountsItemUiModel> {
        // The key is the position of the matching row (by isSameItem) in the current
        // contractItems; unmatched items get Int.MAX_VALUE. sortedWith is stable, so with current
        // [H, B, A] and new [A, B, C] the keys 2, 1, MAX give [B, A, C].
        val sortedItems = items.sortedWith(compareBy { contractItems.indexOfFirst { index -> index.isSameItem(it) }.takeIf { index -> index >= 0 } ?: Int.MAX_VALUE })

        // A matching current contract whose checked state differs from the fresh item overrides
        // it, so unsaved toggles survive a reload.
        return sortedItems.map { item ->
            contractItems
                .filterIsInstance<SettingsAccountsItemUiModel.ContractItem>()
                .firstOrNull { it.isSameItem(item) && it.isChecked != (item as SettingsAccountsItemUiModel.ContractItem).isChecked }
                ?.let { contractItem ->
                    (item as SettingsAccountsItemUiModel.ContractItem).withChecked(contractItem.isChecked)
                } ?: item
        }
    }

    /**
     * A null receiver gives an empty list. Checked items come before unchecked ones, and groupBy
     * keeps each group's order, so [A✗, B✓, C✗] becomes [B, A, C].
     */
    private fun List<SettingsAccountsItemUiModel.ContractItem>?.partitionByEnabled(): List<SettingsAccountsItemUiModel.ContractItem> {
        val groupedMap = this?.groupBy { it.isChecked } ?: emptyMap()
        return (groupedMap[true] ?: emptyList()) + (groupedMap[false] ?: emptyList())
    }

    /**
     * A header is added only above a non-empty list, so empty sections vanish entirely.
     */
    private fun List<SettingsAccountsItemUiModel>.prependHeader(title: Int): List<SettingsAccountsItemUiModel> {
        return if (isNotEmpty()) {
            listOf(SettingsAccountsItemUiModel.HeaderItem(title)) + this
        } else {
            this
        }
    }

    /**
     * Same rule as prependHeader, but it adds an InfoHeaderItem carrying the given text.
     */
    private fun List<SettingsAccountsItemUiModel>.prependSpacer(title: Int): List<SettingsAccountsItemUiModel> {
        return if (isNotEmpty()) {
            listOf(SettingsAccountsItemUiModel.InfoHeaderItem(title)) + this
        } else {
            this
        }
    }

    /**
     * Yields at most two actions under one header, or an empty list when neither flag is set.
     */
    private fun buildActionItems(contracts: SettingsAccountsContracts): List<SettingsAccountsItemUiModel> {
        val items = mutableListOf<SettingsAccountsItemUiModel>()

        if (contracts.hasCreditCards) {
            items.add(
                if (contracts.hasGivenApprovalCreditCards) {
                    SettingsAccountsItemUiModel.ActionItem(
                        title = R.string.dashboard_edit_removecreditcard_title,
                        subtitle = R.string.dashboard_edit_removecreditcard_subtitle,
                        icon = R.drawable.sy_account_creditcard_remove,
                        actionType = SettingsAccountsItemUiModel.ActionType.REMOVE_CREDIT_CARDS
                    )
                } else {
                    SettingsAccountsItemUiModel.ActionItem(
                        title = R.string.dashboard_edit_addcreditcard_title,
                        subtitle = R.string.dashboard_edit_addcreditcard_subtitle,
                        icon = R.drawable.sy_account_creditcard_add,
                        actionType = SettingsAccountsItemUiModel.ActionType.ADD_CREDIT_CARDS
                    )
                }
            )
        }

        if (contracts.isMultiBankingFeatureEnabled) {
            items.add(
                SettingsAccountsItemUiModel.ActionItem(
                    title = R.string.dashboard_edit_multibanking_title,
                    subtitle = R.string.dashboard_edit_multibanking_subtitle,
                    icon = R.drawable.sy_tools_linked,
                    actionType = SettingsAccountsItemUiModel.ActionType.ADD_REMOVE_MULTI_BANKING
                )
            )
        }

        return items.prependHeader(R.string.dashboard_edit_label_actions)
    }

    /**
     * Returns Unchanged for equal positions, so a no-op toggle or drag is reported as no move.
     */
    private fun buildMoveChange(from: Int, to: Int): SettingsItemChange {
        return if (from == to) {
            SettingsItemChange.Unchanged
        } else {
            SettingsItemChange.Moved(from, to)
        }
    }

    //endregion
}
