/*
 * Holds the latest account choice and exposes it read-only through LiveData. Each selectAccount
 * call replaces the previous event with a new AccountSelected.
 */
package util.accountselect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.feature.consentsign.details.data.PermissibleAccount
import util.accountevent.AccountSelectionEvent

class AccountSelectViewModel : ViewModel() {
    private val mutableState = MutableLiveData<AccountSelectionEvent>()
    val state: LiveData<AccountSelectionEvent> = mutableState

    fun selectAccount(account: PermissibleAccount) {
        // Setting value directly requires the main thread.
        mutableState.value = AccountSelectionEvent.AccountSelected(account)
    }
}
