/*
 * Drives a settings screen that shows a customer's official and preferred addresses, lets the user
 * pick which represented customer to view, and starts a change-address flow. Every UI action
 * enters through handleEvent, which can load the customer list, toggle the account list, reload an
 * address or emit a navigation event. Loaded customers are kept in a RepresentativeCustomerHolder
 * that has this view model as its selection listener. The last loaded address is cached in
 * addressOverview, and no change event can be built until it is set. Results reach the view
 * through three LiveData streams: screen state, account-list visibility and navigation.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.AddressChangeType
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.AddressFlowRepresentativeCustomer
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.ChangeAddressIntention
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.RepresentativeCustomer
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.RepresentativeCustomerHolder
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.UserAddress2
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.AccountSelectionEvent
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.AccountsVisibilityState
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.AddressChangeEvent
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.AddressScreenState
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.AddressState
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.ScreenType
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import util.addressupdate.GetAddressChangeAllowedCustomerUseCase
import util.addressupdate.RepresentativeCustomersUseCase
import util.addressupdate.UserAddressOverviewUseCase
import util.addressanalytics.AddressFlowTracker
import util.dispatchers.DispatcherProvider
import util.extensions.doNothing
import util.extensions.exhaustive
import util.livedata.SingleEvent
import util.reload.Result

/**
 * Takes the session BC number to seed the customer holder; the screen type decides whether a full
 * customer list or a single fixed customer is loaded.
 */
class SettingsAddressOverviewViewModel(
    private val analytics: AddressFlowTracker,
    sessionBcNumber: Long,
    settingsAddressOverviewScreenType: ScreenType,
    getRepresentativeCustomersUseCase: RepresentativeCustomersUseCase,
    getUserAddressForOverviewUseCase: UserAddressOverviewUseCase,
    getAddressChangeAllowedCustomerUseCase: GetAddressChangeAllowedCustomerUseCase,
) : ViewModel(), RepresentativeCustomerHolder.SelectionListener {
    private val screenType: ScreenType = settingsAddressOverviewScreenType
    private val representativeCustomersUseCase: RepresentativeCustomersUseCase =
        getRepresentativeCustomersUseCase
    private val userAddressUseCase: UserAddressOverviewUseCase = getUserAddressForOverviewUseCase
    private val addressChangeAllowedUseCase: GetAddressChangeAllowedCustomerUseCase =
        getAddressChangeAllowedCustomerUseCase

    /**
     * Main screen state: loading, error, or loaded address. It is null until the first load
     * starts, and canLoadCustomers relies on that.
     */
    private val uiState = MutableLiveData<AddressScreenState>()
    fun getUiState(): LiveData<AddressScreenState> = uiState

    /**
     * Visibility of the account picker. Empty means there is nothing to switch between, and Hidden
     * or Visible are toggled by the dismiss and show helpers.
     */
    private val buttonState = MutableLiveData<AccountsVisibilityState>()
    fun getButtonState(): LiveData<AccountsVisibilityState> = buttonState

    /**
     * One-off navigation requests; the view only ever sees it as read-only LiveData.
     */
    private val navigationEvents = SingleEvent<AddressChangeEvent>()
    fun getNavigationEvents(): LiveData<AddressChangeEvent> = navigationEvents

    private val selectionManager: RepresentativeCustomerHolder =
        RepresentativeCustomerHolder(sessionBcNumber)

    /**
     * The listener is set before the reset event so that any selection made while customers load
     * is routed to onRepresentativeCustomerSelected.
     */
    init {
        logScreenView()
        selectionManager.listener = this
        handleEvent(AccountSelectionEvent.AccountSelectionReset)
    }

    private var addressJob: Job? = null
    private var addressOverview: UserAddress2? = null
    private fun logScreenView() {
        analytics.trackChangeStart()
    }

    fun handleEvent(event: AccountSelectionEvent) {
        when (event) {
            AccountSelectionEvent.AccountSelectionCancel -> selectOfficialAddress()
            AccountSelectionEvent.AccountSelectionLoad -> selectPreferredAddressOnly()
            AccountSelectionEvent.AccountSelectionBack -> selectPreferredAddress()

            is AccountSelectionEvent.SelectAccount -> selectionManager.selectRepresentativeCustomer(
                event.selectedAccount,
            )

            AccountSelectionEvent.AccountSelectionConfirm -> dismissAddressSelection()
            AccountSelectionEvent.AccountSelectionDismiss -> onAddressOptionsRequested()
            AccountSelectionEvent.AccountSelectionReset -> loadInitialScreen()
            AccountSelectionEvent.AccountSelectionRetry -> refreshAddress()
        }.exhaustive
    }

    /**
     * The local copy of screenType lets the SelectedBcAddress branch smart-cast and read
     * debitCardBcNumber.
     */
    private fun loadInitialScreen() {
        when (val screenType = screenType) {
            ScreenType.DefaultScreenType -> loadRepresentativeCustomers()
            is ScreenType.SelectedBcAddress -> loadReissueDebitCardBusinessRules(screenType.debitCardBcNumber)
        }.exhaustive
    }

    /**
     * The reissue flow skips the customer list and stores one synthetic customer whose change
     * permission comes from the use case. The use case must be initialised with the BC number
     * before execute. The button state is not set here.
     */
    private fun loadReissueDebitCardBusinessRules(bcNumber: Long) {
        viewModelScope.launch(DispatcherProvider.main) {
            uiState.value = AddressScreenState.AddressScreenInit
            addressChangeAllowedUseCase.init(bcNumber)
            when (val result = addressChangeAllowedUseCase.execute()) {
                is Result.Success -> {
                    selectionManager.representativeCustomers =
                        listOf(
                            createReissueChange(
                                bcNumber,
                                result.value,
                            ),
                        )
                }

                is Result.Failure -> {
                    uiState.value =
                        AddressScreenState.RepresentativeCustomersError(cafException = result.exception)
                }
            }
        }
    }

    /**
     * The short name is a fixed marker rather than a real customer name.
     */
    private fun createReissueChange(
        bcNumber: Long,
        isAllowedToBeChanged: Boolean,
    ): AddressFlowRepresentativeCustomer {
        return AddressFlowRepresentativeCustomer(
            representativeCustomer = RepresentativeCustomer(
                bcNumber = bcNumber,
                shortName = "reissue_debitcard",
            ),
            isAllowedToBeChanged = isAllowedToBeChanged,
        )
    }

    /**
     * The guard lets a reset after a failed load retry the request. A reset after any other state
     * does nothing, so the list is fetched once per successful load.
     */
    private fun loadRepresentativeCustomers() {
        if (!canLoadCustomers()) return
        viewModelScope.launch(DispatcherProvider.main) {
            uiState.value = AddressScreenState.AddressScreenInit
            when (val result = representativeCustomersUseCase.execute()) {
                is Result.Success -> {
                    selectionManager.representativeCustomers = result.value
                    // The button state is derived only after the holder has the new list, because
                    // it depends on the list's size.
                    updateSelectButtonState()
                }

                is Result.Failure -> {
                    uiState.value =
                        AddressScreenState.RepresentativeCustomersError(cafException = result.exception)
                }
            }
        }
    }

    /**
     * Shows loading at once, then cancels any earlier address request before starting a new one.
     * Only the newest customer's response can update the screen. If the user picks A and then B,
     * A's job is cancelled and B's result wins. It returns right after launching, not when the
     * address arrives.
     */
    suspend fun loadAddress(representativeCustomer: RepresentativeCustomer) {
        uiState.value = AddressScreenState.GetAddressLoading(
            shortName = representativeCustomer.shortName,
            screenType = screenType,
        )
        addressJob?.cancel()
        addressJob = viewModelScope.launch(DispatcherProvider.main) {
            when (val response = userAddressUseCase.execute(representativeCustomer)) {
                is Result.Success -> handleAddressSuccess(response)
                is Result.Failure -> handleAddressError(response, representativeCustomer)
            }
        }
    }

    companion object {}

    /**
     * Chooses what to render. With no official address, only the preferred one is shown. If both
     * are equal, only the official one is shown. Otherwise both are shown.
     */
    private fun toAddressState(userAddress: UserAddress2): AddressState {
        val official = userAddress.officialAddress
        val preferred = userAddress.preferredAddress
        return when {
            official == null -> AddressState.PreferredAddressOnly(preferred.formatAddress())

            userAddress.isPreferredSameAsOfficial() -> AddressState.OfficialAddressOnly(
                official.formatAddress(),
            )

            else -> AddressState.BothAddresses(
                officialAddress = official.formatAddress(),
                preferredAddress = preferred.formatAddress(),
            )
        }
    }

    /**
     * The address is cached first because later change events are built from it. The short name
     * and change permission come from the holder's current selection, not from the request
     * argument.
     */
    private fun handleAddressSuccess(result: Result.Success<UserAddress2>) {
        addressOverview = result.value
        val addressResult = toAddressState(result.value)
        val selectedRepresentativeCustomer = selectionManager.getSelectedRepresentativeCustomer()
        uiState.value = AddressScreenState.AddressResult2(
            uiModel = addressResult,
            shortName = selectedRepresentativeCustomer.shortName,
            addressChangeAllowed = selectionManager.isAllowedToBeChanged(
                selectedRepresentativeCustomer,
            ),
            screenType = screenType,
        )
    }

    /**
     * The error keeps the requested customer's short name, and the account list is also closed.
     */
    private fun handleAddressError(
        result: Result.Failure,
        representativeCustomer: RepresentativeCustomer,
    ) {
        uiState.value = AddressScreenState.GetAddressError(
            shortName = representativeCustomer.shortName,
            cafException = result.exception,
            screenType = screenType,
        )
        dismissAddressSelection()
    }

    private fun canLoadCustomers(): Boolean {
        val currentState = uiState.value
        return currentState == null ||
            currentState is AddressScreenState.RepresentativeCustomersError
    }

    /**
     * Back and Load both emit a preferred-only change; they differ only in the analytics event
     * tracked.
     */
    private fun selectPreferredAddress() {
        analytics.trackAddPostal()
        emitAddressChange(preferredAddressType())
    }

    private fun selectPreferredAddressOnly() {
        analytics.trackChangePreferred()
        emitAddressChange(preferredAddressType())
    }

    /**
     * Nothing is emitted until an address has loaded. When preferred equals official, the change
     * may cover both; otherwise it covers only the official address.
     */
    private fun selectOfficialAddress() {
        analytics.trackChangeOfficial()
        addressOverview?.let { user ->
            emitAddressChange(resolveAddressChangeType(user))
        }
    }

    /**
     * A missing address overview drops the event silently.
     */
    private fun emitAddressChange(type: AddressChangeType) {
        val addressIntent = buildAddressChange(type) ?: return
        navigationEvents.value = AddressChangeEvent.ChangeAddressEvent(addressIntent)
    }

    /**
     * Only customers whose address may be changed are passed on. For example, with three customers
     * of which two are allowed, the intention carries those two. The BC number comes from the
     * holder's current selection.
     */
    private fun buildAddressChange(type: AddressChangeType): ChangeAddressIntention? {
        val user = addressOverview ?: return null
        val selectedCustomer = selectionManager.getSelectedRepresentativeCustomer()
        val allowedCustomers =
            selectionManager.representativeCustomers
                .filter { customer -> customer.isAllowedToBeChanged }
                .map { customer -> customer.representativeCustomer }

        return ChangeAddressIntention(
            currentAddress = user,
            addressType = type,
            bcNumber = selectedCustomer.bcNumber,
            representativeCustomers = allowedCustomers,
        )
    }

    private fun resolveAddressChangeType(userAddress: UserAddress2): AddressChangeType =
        if (userAddress.isPreferredSameAsOfficial()) {
            AddressChangeType.BOTH_IF_APPLICABLE
        } else {
            AddressChangeType.ONLY_OFFICIAL
        }

    private fun preferredAddressType() = AddressChangeType.ONLY_PREFERRED

    private fun onAddressOptionsRequested() {
        showAddressOptions()
    }

    /**
     * Retry reloads the currently selected customer. It does nothing when no customers have been
     * loaded, such as after the customer list itself failed.
     */
    private fun refreshAddress() {
        viewModelScope.launch(DispatcherProvider.main) {
            if (selectionManager.representativeCustomers.isNotEmpty()) {
                loadAddress(selectionManager.getSelectedRepresentativeCustomer())
            }
        }
    }

    /**
     * The picker is closed before the new customer's address is requested.
     */
    override fun onRepresentativeCustomerSelected(representativeCustomer: RepresentativeCustomer) {
        viewModelScope.launch(DispatcherProvider.main) {
            dismissAddressSelection()
            loadAddress(representativeCustomer)
        }
    }

    /**
     * Only a visible list is hidden; Empty, Hidden or a not-yet-set state stay as they are.
     */
    private fun dismissAddressSelection() {
        if (buttonState.value is AccountsVisibilityState.Visible) {
            buttonState.value = AccountsVisibilityState.Hidden
        } else {
            doNothing()
        }
    }

    /**
     * Opens the list only from Hidden. Empty, which means one customer or none, and a not-yet-set
     * state never open it. The list shows every customer, including those whose address may not be
     * changed.
     */
    private fun showAddressOptions() {
        if (buttonState.value is AccountsVisibilityState.Hidden) {
            val representativeCustomers = selectionManager.representativeCustomers.map { it.representativeCustomer }
            val selectedRepresentativeCustomer = selectionManager.getSelectedRepresentativeCustomer()
            buttonState.value = AccountsVisibilityState
                .Visible(
                    accounts = representativeCustomers,
                    selectedAccount = selectedRepresentativeCustomer,
                )
        } else {
            doNothing()
        }
    }

    /**
     * Zero or one customer gives Empty, so the picker can never open. Two or more start as Hidden.
     * For example, a list of 3 gives Hidden, and a list of 1 gives Empty.
     */
    private fun updateSelectButtonState() {
        buttonState.value = if (selectionManager.representativeCustomers.size <= 1) {
            AccountsVisibilityState.Empty
        } else {
            AccountsVisibilityState.Hidden
        }
    }
}
