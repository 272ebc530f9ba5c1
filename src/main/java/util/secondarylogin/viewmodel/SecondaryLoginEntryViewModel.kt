/*
 * Turns an entry request into one of two UI states, chosen only by accountStore.hasProfiles, and
 * publishes it on uiState for the entry screen to route on.
 */
package util.secondarylogin.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginEntryData
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.viewmodel.binding.SecondaryLoginEntryUiState
import util.analytics.SecondaryLoginTealiumTracker
import util.manager.AccountStore
import util.network.AuthService
import util.secondarylogin.api.SecondaryLoginEntryViewModelApi

/**
 * Without a stored profile there is nothing to log in with; otherwise the login screen takes the
 * entry data.
 */
class SecondaryLoginEntryViewModel(
    private val accountStore: AccountStore,
    private val authService: AuthService,
    private val tealiumTracker: SecondaryLoginTealiumTracker,
) : ViewModel(), SecondaryLoginEntryViewModelApi {

    /**
     * Holds only the latest decision and is empty until start runs.
     */
    override val uiState = MutableLiveData<SecondaryLoginEntryUiState>()

    override fun start(data: SecondaryLoginEntryData?) {
        // Each call sets a new value, so calling start twice emits twice; data, null included,
        // goes into Login unchanged.
        uiState.value = if (!accountStore.hasProfiles()) {
            SecondaryLoginEntryUiState.ErrorNoProfiles()
        } else {
            SecondaryLoginEntryUiState.Login(data)
        }
    }
}
