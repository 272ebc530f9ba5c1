/*
 * Lets the user tick extra representative customers whose address should change along with the
 * requesting customer's, then submits the change. The view model builds a checklist from the init
 * params. Events from the screen arrive through handleEvent. Ticking replaces items in the shared
 * accountItems list and re-emits a snapshot through resultLiveData. Submitting builds a change
 * request from the params plus the ticked bcNumbers, shows an empty state while the use case runs,
 * and then either emits a one-shot navigation to signing and restores the checklist, or shows an
 * error state. One-shot navigation goes through a SingleEvent, while screen content goes through
 * resultLiveData.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.AddressAccountItem
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.AddressSelectAccountsInitParams
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.ChangeAddressSigningInfo
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.RepresentativeCustomer
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.RepresentativeCustomerEvent
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SigningEvent
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SigningObjectState
import kotlinx.coroutines.launch
import util.addresschange2.AddressChangeRequestBuilder
import util.addressupdate.ChangeAddressUseCase
import util.addressanalytics.ContactSettingsTracker
import util.dispatchers.DispatcherProvider
import util.extensions.exhaustive
import util.extensions.returnUnit
import util.livedata.SingleEvent
import util.reload.Result

/**
 * ViewModel for Select Accounts screen inside address change flow.
 */
class SettingsAddressSelectAccountsViewModel(
        private val initParams: AddressSelectAccountsInitParams,
        private val changeAddressUseCase: ChangeAddressUseCase,
        private val analyticsTracker: ContactSettingsTracker,
) : ViewModel() {

    private val resultLiveData = MutableLiveData<SigningObjectState>()

    private val navigationEvents = SingleEvent<SigningEvent>()

    /**
     * Built once: every representative customer except the one whose bcNumber equals the
     * requesting customer's, each unselected. Example: customers with bcNumbers 1, 2 and 3 and
     * requesting bcNumber 2 give unselected items for 1 and 3.
     */
    private val accountItems =
            initParams.representativeCustomers.filter { it.bcNumber != initParams.bcNumberOfRepresentativeCustomer }
                    .map {
                        AddressAccountItem(it, false)
                    }.toMutableList()


    fun getResult(): LiveData<SigningObjectState> = resultLiveData
    fun getNavigation(): LiveData<SigningEvent> = navigationEvents

    init {
        // Emits a copy of the list so the initial checklist is shown before any event, and later
        // edits to accountItems don't alter the emitted value.
        resultLiveData.value = SigningObjectState.SelectRepresentativeCustomers(accountItems.toList())
        analyticsTracker.trackStart()
    }

    /**
     * The exhaustive call turns a missing event branch into a compile error.
     */
    fun handleEvent(event: RepresentativeCustomerEvent) {
        when (event) {
            is RepresentativeCustomerEvent.RepresentativeCustomersBack -> emitBackNavigation()
            is RepresentativeCustomerEvent.RepresentativeCustomersDone -> emitCancelNavigation()
            is RepresentativeCustomerEvent.RepresentativeCustomersReset -> submitAddressChange()
            is RepresentativeCustomerEvent.RepresentativeCustomerCheckStateChanged -> updateAccountSelection(event.representativeCustomer, event.checked)
        }.exhaustive
    }

    private fun emitBackNavigation() {
        navigationEvents.value = SigningEvent.SigningBack
    }

    private fun emitCancelNavigation() {
        navigationEvents.value = SigningEvent.SigningDismiss
    }

    private fun trackSelection() {
        // Chooses the analytics event by whether any account is ticked at submit time.
        if (getSelectedAccountsList().isEmpty()) {
            analyticsTracker.trackSave()
        } else {
            analyticsTracker.trackCancel()
        }
    }

    private fun getSelectedAccountsList(): List<RepresentativeCustomer> =
            accountItems.filter { it.isSelected }.map { it.representativeCustomer }

    /**
     * Launched on the main dispatcher, so the LiveData writes below run on the main thread after
     * the use case returns.
     */
    private fun submitAddressChange() = viewModelScope.launch(DispatcherProvider.main) {
        trackSelection()

        val changeRequest = AddressChangeRequestBuilder().buildChangeRequest(
                addressesToBeChanged = initParams.addressesToBeChanged,
                currentUserAddress = initParams.currentUserAddress,
                newAddress = initParams.newAddress,
                bcNumber = initParams.bcNumberOfRepresentativeCustomer,
                additionalBcNumbers = getSelectedAccountsList().map { it.bcNumber }
        )

        // Hides the checklist while the request runs.
        resultLiveData.value = SigningObjectState.SigningObjectEmpty

        when (val result = changeAddressUseCase.execute(changeRequest)) {
            is Result.Success -> {
                // The cast throws if the success value is not a ChangeAddressSigningInfo.
                // Navigation is emitted before the checklist is restored, and the restored list
                // keeps the user's ticks.
                navigationEvents.value = SigningEvent.OpenSigningScreen(result.value as ChangeAddressSigningInfo)
                resultLiveData.value = SigningObjectState.SelectRepresentativeCustomers(accountItems.toList())
            }
            is Result.Failure -> resultLiveData.value = SigningObjectState.ErrorLoadingSigningObject(result.error)
        }
    }.returnUnit()


    private fun updateAccountSelection(representativeCustomer: RepresentativeCustomer, selected: Boolean) {
        // Replaces every item whose bcNumber matches with a copy carrying the new flag; an unknown
        // customer leaves all items as they were, yet the state is still re-emitted.
        accountItems.map {
            if (it.representativeCustomer.bcNumber == representativeCustomer.bcNumber) {
                it.copy(isSelected = selected)
            } else {
                it
            }
        }.let {
            // Clearing and refilling keeps the same list instance that the other methods read.
            accountItems.clear()
            accountItems.addAll(it)
        }

        resultLiveData.value = SigningObjectState.SelectRepresentativeCustomers(accountItems.toList())
    }
}
