/*
 * Drives the accounts overview screen: it loads contracts through a use case, turns each emitted
 * set into sectioned list items with per-section totals, and publishes the result as a ViewState.
 * Loading starts at construction and runs again on reload or refresh; each new load cancels the
 * previous contracts collection. User events arrive through onEvent and become analytics calls
 * plus one-off NavigationAction2 values on the events stream. The state and events values are set
 * on the main dispatcher, and only this class writes them.
 */
package util.viewmodel5

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.core.data.domain.amount.CurrencyRegistry
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.Balance
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.Contract2
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.ExternalAccount
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.ui.uimodel.AccountItemUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.ui.uimodel.AccountsOverviewUiModel
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.AccountsEvents.AccountsOverviewActions
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.AccountsEvents.AccountsOverviewViews
import com.eldevex.framework.error.exception.ServerDataException
import java.math.BigDecimal
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import util.contract3.AccountsOverviewContracts
import util.contract3.GetContractForPaymentUseCase
import util.contract3.GetContractsForAccountsOverviewUseCase
import util.contract3.GetExternalAccountsForAccountsOverviewUseCase
import util.dispatchers.DispatcherProvider
import util.extensions.exhaustive
import util.extensions.roundUpWithTwoDecimals
import util.livedata.SingleEvent
import util.mapping6.AccountsOverviewUiModelTransformer
import util.mapping6.ContractDomainMapper
import util.mapping6.ExceptionToErrorUiModelMapper
import util.mapping6.ExternalAccountMapper
import util.nav.AccountsListEvent
import util.nav.NavigationAction2
import util.nav.ViewState
import util.reload.Resource
import util.reload.Result
import util.state2.UiText

class AccountsOverviewViewModel(
    private val getContractsForAccountsOverviewUseCase: GetContractsForAccountsOverviewUseCase,
    private val getExternalAccountsForAccountsOverviewUseCase: GetExternalAccountsForAccountsOverviewUseCase,
    private val accountsOverviewContractToUiModelTransformer: AccountsOverviewUiModelTransformer,
    private val legacyContractTransformer: ContractDomainMapper,
    private val legacyExternalAccountTransformer: ExternalAccountMapper,
    private val getContractForPaymentUseCase: GetContractForPaymentUseCase,
    private val errorTransformer: ExceptionToErrorUiModelMapper,
    private val analytics: Analytics
) : ViewModel() {

    /**
     * Holds Loading, Idle, ShowOverviewState or ShowErrorState; the screen only sees it through
     * the read-only uiState.
     */
    private val mutableUiState = MutableLiveData<ViewState>()
    val uiState: LiveData<ViewState>
        get() = mutableUiState

    /**
     * Carries navigation and clipboard actions, such as opening a contract, copying an IBAN or the
     * transfer flow.
     */
    private val mutableEvents = SingleEvent<NavigationAction2>()
    val events: LiveData<NavigationAction2>
        get() = mutableEvents

    /**
     * The running contracts collection; reload keeps it so that a new load can stop the old one
     * before it writes stale state.
     */
    private var loadJob: Job? = null

    init {
        reload(clear = true)
    }

    /**
     * Routes each list event to one handler; exhaustive forces a compile error when a new
     * AccountsListEvent subtype is not handled here.
     */
    fun onEvent(event: AccountsListEvent) {
        when (event) {
            is AccountsListEvent.OnContractItemClicked -> {
                postContractSelected(event.contract)
            }
            is AccountsListEvent.OnContractItemLongClicked -> {
                postCopyIban(event.contract)
            }
            is AccountsListEvent.OnExternalAccountItemClicked -> {
                handleExternalAccountResult(event.externalAccount)
            }
            is AccountsListEvent.OnExternalAccountItemLongClicked -> {
                postExternalAccountSelected(event.externalAccount)
            }
            is AccountsListEvent.Search -> {
                onTransferButtonClicked()
            }
            is AccountsListEvent.Sort -> {
                onCloseClicked()
            }
            is AccountsListEvent.Filter2 -> {
                onDismissed()
            }
            is AccountsListEvent.Reload -> {
                // Reload shows the loading state first, while Refresh keeps the current list
                // visible until new data arrives.
                reload(clear = true)
            }
            is AccountsListEvent.Refresh -> {
                reload(clear = false)
            }
        }.exhaustive
    }

    private fun reload(clear: Boolean) {
        // Cancelling first stops an older, slower flow from overwriting the newer result.
        loadJob?.cancel()

        if (clear) {
            mutableUiState.value = ViewState.Loading
        }

        // This launch is not stored in loadJob, so a later reload does not cancel it; its result
        // is not used here.
        viewModelScope.launch {
            // Fetch the external accounts already during the contracts fetching.
            getExternalAccountsForAccountsOverviewUseCase.execute()
        }

        // Runs on the main dispatcher because LiveData.value may only be set from the main thread.
        loadJob = viewModelScope.launch(DispatcherProvider.main) {
            when (val result = getContractsForAccountsOverviewUseCase.execute()) {
                is Result.Success -> {
                    // Each emission from the flow replaces the whole screen state, so the job
                    // stays active while the flow keeps emitting.
                    result.data.collect { contracts ->
                        handleContractsResult(contracts)
                    }
                }
                is Result.Failure -> handleError(result.exception)
            }.exhaustive
        }
    }

    /**
     * An overview with no items in any of its five lists shows Idle and logs the empty-view
     * screen; otherwise the items are grouped into sections.
     */
    private fun handleContractsResult(contracts: AccountsOverviewContracts) {
        if (contracts.hasNoAccounts()) {
            analytics.trackScreenView(AccountsOverviewViews.AccountsOverviewEmptyViewEvent())
            mutableUiState.value = ViewState.Idle
        } else {
            val items = accountsOverviewContractToUiModelTransformer.convert(contracts)
            val model = AccountsOverviewUiModel(buildUiItems(items))
            mutableUiState.value = ViewState.ShowOverviewState(model)
        }
    }

    /**
     * Logs the error screen view and maps the server exception to an error model for display.
     */
    private fun handleError(exception: ServerDataException) {
        analytics.trackScreenView(AccountsOverviewViews.AccountsOverviewErrorViewEvent())
        val uiModel = errorTransformer.toUiModel(exception)
        mutableUiState.value = ViewState.ShowErrorState(uiModel)
    }

    private fun postContractSelected(contract: Contract2) {
        val result = legacyContractTransformer.convert(contract)
        // Converts the domain contract with the legacy mapper before it goes into the navigation
        // action.
        mutableEvents.value = NavigationAction2.OpenContractScreen(result)
    }

    private fun postCopyIban(contract: Contract2) {
        // A contract without an account number produces no event and no analytics call.
        contract.accountNumber?.let {
            analytics.trackScreenAction(AccountsOverviewActions.AccountsOverviewCopyIbanEvent())
            mutableEvents.value = NavigationAction2.CopyibanToClipboard(it)
        }
    }

    private fun handleExternalAccountResult(
        account: ExternalAccount
    ) {
        val result = legacyExternalAccountTransformer.convert(account)
        mutableEvents.value = NavigationAction2.OpenExternalAccountScreen(result)
    }

    private fun postExternalAccountSelected(account: ExternalAccount) {
        // Unlike the contract case, the account number is passed on without a null check.
        analytics.trackScreenAction(AccountsOverviewActions.AccountsOverviewCopyIbanEvent())
        mutableEvents.value = NavigationAction2.CopyibanToClipboard(account.accountNumber)
    }

    private fun onTransferButtonClicked() {
        // Each call starts its own collection outside loadJob, so reload does not cancel it.
        viewModelScope.launch(DispatcherProvider.main) {
            getContractForPaymentUseCase.execute().collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        // A loading resource becomes Back while isLoading is true and Refresh once
                        // it turns false.
                        mutableEvents.value = if (resource.isLoading) {
                            NavigationAction2.Back
                        } else {
                            NavigationAction2.Refresh
                        }
                    }
                    is Resource.Error -> {
                        mutableEvents.value = NavigationAction2.ShowTransferError(resource.exception)
                    }
                    is Resource.Success -> {
                        // A success with data opens the transfer screen with that data; a success
                        // without data becomes Dismiss.
                        mutableEvents.value = if (resource.data != null) {
                            NavigationAction2.OpenTransferScreen(resource.data)
                        } else {
                            NavigationAction2.Dismiss
                        }
                    }
                }.exhaustive
            }
        }
    }

    private fun onCloseClicked() {
        // Logs the empty-view settings action and then posts the same Retry event that onDismissed
        // posts.
        analytics.trackScreenAction(AccountsOverviewActions.AccountsOverviewEmptyViewSettingsEvent())
        postNavigateEvent()
    }

    private fun onDismissed() {
        postNavigateEvent()
    }

    private fun postNavigateEvent() {
        mutableEvents.value = NavigationAction2.Retry
    }

    /**
     * Builds the four sections in a fixed order: payments, investments, savings and products, with
     * ids 1 to 4. Any item that is not one of these subtypes is dropped. Within payments, every
     * payment contract comes before every external account, whatever the input order was.
     */
    private fun buildUiItems(items: List<AccountItemUiModel>): List<AccountItemUiModel> {
        val accounts: List<AccountItemUiModel.ContractItem.Payment> =
            items.filterIsInstance<AccountItemUiModel.ContractItem.Payment>()
        val externalAccounts: List<AccountItemUiModel.ExternalAccount> =
            items.filterIsInstance<AccountItemUiModel.ExternalAccount>()
        val paymentAccounts: List<AccountItemUiModel> = accounts + externalAccounts

        val paymentsSection = addSection(
            sectionId = 1,
            title = UiText.StringResourceText(R.string.dashboard_label_payments),
            balances = paymentAccounts.mapNotNull {
                // The list is built only from Payment and ExternalAccount items, so the else
                // branch throws only if those filters above change without this branch.
                when (it) {
                    is AccountItemUiModel.ContractItem.Payment -> it.contract.balance
                    is AccountItemUiModel.ExternalAccount -> it.externalAccount.balance
                    else -> throw IllegalStateException()
                }
            }.filter { it != Balance.NOT_AVAILABLE },
            accounts = paymentAccounts,
            showProgress = paymentAccounts.any {
                // The header shows a spinner while any external account is still loading its
                // balance.
                it is AccountItemUiModel.ExternalAccount
                    && it.balanceLoadingState == ExternalAccount.BalanceLoadingState.BALANCE_LOADING
            }
        )

        val investmentsSection = addSection(
            sectionId = 2,
            title = UiText.StringResourceText(R.string.dashboard_label_investments),
            balances = items.filterIsInstance<AccountItemUiModel.ContractItem.Investment>().mapNotNull {
                // Investments with a null balance are skipped in the total, but the accounts
                // themselves still appear.
                it.contract.balance
            },
            accounts = items.filterIsInstance<AccountItemUiModel.ContractItem.Investment>()
        )

        val savingsAccountESection = addSection(
            sectionId = 3,
            title = UiText.StringResourceText(R.string.dashboard_label_savings),
            balances = items.filterIsInstance<AccountItemUiModel.ContractItem.Saving>().mapNotNull {
                it.contract.balance
            },
            accounts = items.filterIsInstance<AccountItemUiModel.ContractItem.Saving>()
        )

        // Products pass no balances, so their header total is zero and both total flags are false.
        val productsSection = addSection(
            sectionId = 4,
            title = UiText.StringResourceText(R.string.dashboard_label_products),
            balances = listOf(),
            accounts = items.filterIsInstance<AccountItemUiModel.ContractItem.Product>()
        )

        // A section with no accounts returns an empty list, so it adds nothing here.
        return paymentsSection + investmentsSection + savingsAccountESection + productsSection
    }

    // Prepends a section header with the summed default-currency total; empty sections get no header.
    private fun addSection(
        sectionId: Int,
        title: UiText,
        balances: List<Balance>,
        accounts: List<AccountItemUiModel>,
        showProgress: Boolean = false
    ): List<AccountItemUiModel> {
        // Returns the same empty list, with no header.
        if (accounts.isEmpty()) return accounts

        // Only default-currency balances count toward the total. For example, 10.25 and 5.50 in
        // the default currency plus one balance in another currency give 15.75.
        val balanceTotalAmount = balances
                .filter { it.currencyCode == CurrencyRegistry.DEFAULT_CODE }
                .mapNotNull { (BigDecimal(it.amount.toString())).roundUpWithTwoDecimals() }
                .fold(BigDecimal.ZERO) { sumAmount, newAmount -> sumAmount.add(newAmount) }

        // The sum goes through its string form and is parsed back as a default-currency Amount.
        val totalAmount = Amount.parse(
                balanceTotalAmount.toString(),
                CurrencyRegistry.DEFAULT_CODE
        )

        // True when at least one default-currency balance exists, whatever other currencies are
        // present.
        val hasOnlyOneCurrency = balances
                .filter { it.currencyCode == CurrencyRegistry.DEFAULT_CODE }
                .size > 0

        // For the example above, both flags are true. With only foreign balances, the total is 0
        // and both flags are false.
        val hasNotMainCurrencies = hasOnlyOneCurrency && balances
                .any { it.currencyCode != CurrencyRegistry.DEFAULT_CODE }

        val sectionTitle = AccountItemUiModel.HeaderItem(
                type = sectionId,
                title = title,
                totalAmount = totalAmount,
                shouldShowTotalAmount = hasOnlyOneCurrency,
                shouldShowTotalAmountInfo = hasNotMainCurrencies,
                amountIsLoading = showProgress
        )

        // The header always comes first, followed by the section's accounts in the order given.
        return listOf(sectionTitle) + accounts
    }

    /**
     * True only when all five lists are empty; a single item in any of them selects the overview
     * branch.
     */
    private fun AccountsOverviewContracts.hasNoAccounts(): Boolean {
        return this.accounts.isEmpty()
                && this.externalAccounts.isEmpty()
                && this.investments.isEmpty()
                && this.savingsAccounts.isEmpty()
                && this.products.isEmpty()
    }

}
