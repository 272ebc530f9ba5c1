/*
 * Keeps the represented-customer list for the business-contact selector and publishes it as
 * LiveData state. Only restoreState sets the list up, from a Bundle written by saveState or by
 * fetching through the use case; other methods need it first. Each change goes through
 * publishState, which picks the state subclass and wraps a reload flag in an Event.
 */
package util.bcselector

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import util.businesscontact.BusinessContactListItem
import util.adx.RepresentedCustomer
import util.adx.RepresentedCustomers
import util.representedcustomers.GetRepresentedCustomersUseCase
import util.dispatchers.DispatcherProvider
import util.event.toEvent

/**
 * <pre>
 *     BusinessContactsViewModel
 * </pre>
 */

class BusinessContactsViewModel(
    private val getRepresentedCustomersUseCase: GetRepresentedCustomersUseCase,
): ViewModel() {

    private val mutableState = MutableLiveData<BusinessContactsState>()

    /**  This property will be true only on the first load */
    private val isFirstLoad = AtomicBoolean(true)

    /** Observable state variable */
    internal val state: LiveData<BusinessContactsState> = mutableState

    /** BCNumber and BCName list is received from API */
    private lateinit var representedCustomers: RepresentedCustomers


    /**
     * Throws IllegalStateException through error() when no list has been fetched or restored yet.
     */
    internal fun getRepresentedCustomers(): RepresentedCustomers {
        if (this::representedCustomers.isInitialized) representedCustomers
        else error("Represented customers list not yet retrieved")
        return representedCustomers
    }

    /**
     * <pre>
     *     RestoreState
     * </pre>
     */
    fun restoreState(savedState: Bundle?) {
        val bcList: RepresentedCustomers? =
            savedState?.getParcelable(BC_LIST_KEY)
        // A null Bundle or missing key starts a fetch instead.
        if (bcList == null) {
            fetchRepresentedCustomers()
        } else {
            this.representedCustomers = bcList
            publishState(isFirstLoad.compareAndSet(true, false))
        }
    }


    fun saveState(savedState: Bundle) {
        // Nothing is written before the list exists, so restoring from this Bundle will fetch
        // instead.
        if (this::representedCustomers.isInitialized) savedState.putParcelable(
            BC_LIST_KEY,
            representedCustomers
        )
    }


    /**
     * Sets the new selected customer if different from the previous one
     * @param representedCustomer User selected represented customer
     */
    fun selectCustomer(representedCustomer: RepresentedCustomer) {
        val customers = representedCustomers
        // Reselecting the current customer publishes nothing, so dependents are not reloaded.
        if (representedCustomer == customers.selected) return
        representedCustomers = customers.copy(selected = representedCustomer)
        publishState(shouldReloadDependentData = true)
    }


    fun buildListItems(): List<BusinessContactListItem> {
        val customers = representedCustomers
        return customers.available.map {
            // Each available customer becomes an item, flagged when it equals the selection.
            BusinessContactListItem(it, it == customers.selected)
        }
    }

    // Republishes the current selection without fetching the represented customers again

    fun refresh() {
        // Before any list exists this does nothing; afterwards it always requests a dependent
        // reload.
        if (this::representedCustomers.isInitialized){
            publishState(shouldReloadDependentData = true)
        }
    }


    private fun fetchRepresentedCustomers(): Job {
        return viewModelScope.launch(DispatcherProvider.main) {
            // Loading shows during the suspending use-case call; setting value directly is allowed
            // because this runs on the main dispatcher.
            mutableState.value = BusinessContactsState.Loading
            representedCustomers = getRepresentedCustomersUseCase.execute()
            // compareAndSet succeeds once per ViewModel, so only the first published list requests
            // a dependent reload.
            publishState(isFirstLoad.compareAndSet(true, false))
        }
    }

    private fun publishState(shouldReloadDependentData: Boolean) {
        val customers = representedCustomers

        // Empty available list gives SingleEntry, otherwise MultipleEntries; both carry the
        // selected customer.
        val newState = if (customers.available.isEmpty()){
            BusinessContactsState.SingleEntry(customers.selected, shouldReloadDependentData.toEvent())
        }else{
            BusinessContactsState.MultipleEntries(customers.selected, shouldReloadDependentData.toEvent())
        }
        mutableState.value = newState
    }

    companion object {
        private const val BC_LIST_KEY = "REPRESENTED_CUSTOMERS"
    }
}
