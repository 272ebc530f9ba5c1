/*
 * Carries a chosen account to observers of result: selectAccount wraps it in a new Event inside
 * AccountSelectionAction.AccountSelected and sets it as the current value, replacing any earlier
 * result.
 */
package util.accountswitcher.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result.PermissibleAccount
import util.accountselection.AccountSelectionAction
import util.event.Event

class SelectedAccountViewModel : ViewModel() {
    private val mutableResult = MutableLiveData<AccountSelectionAction>()
    val result: LiveData<AccountSelectionAction> = mutableResult

    fun selectAccount(account: PermissibleAccount) {
        mutableResult.value = AccountSelectionAction.AccountSelected(Event(account))
    }
}
