/*
 * Turns profile screen events into ProfileState updates held in one MutableLiveData, backed by the
 * account store. A start event publishes the store's account list. A selection event first writes
 * the chosen profile, which may be null, to the store and then publishes it.
 */
package util.profileselectionimpl

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import util.extensions.exhaustive
import util.manager.AccountStore
import util.profileselection.ProfileSelectionHandler
import util.profileselectionmodel.ProfileEvent
import util.profileselectionmodel.ProfileState

class ProfileSelectionViewModel(
    private val profilesListManager: AccountStore
) : ViewModel(), ProfileSelectionHandler {

    companion object {}

    private val state = MutableLiveData<ProfileState>()

    fun getState(): MutableLiveData<ProfileState> = state

    override fun getProfileState(): LiveData<ProfileState> = state

    override fun onProfileEvent(event: ProfileEvent) = when (event) {
        is ProfileEvent.ScreenStartEvent ->
            state.setValue(
                 ProfileState.OnScreenStart(profilesListManager.accountList)
            )
        is ProfileEvent.SetSelectedProfile -> selectProfile(event.profile)
    }.exhaustive

    /**
     * The selection is stored before OnProfileSelected is emitted, so an observer of the new state
     * that reads the store sees the chosen account.
     */
    private fun selectProfile(profile: UserProfile?) {
        profilesListManager.setSelectedAccount(profile)
        state.setValue(ProfileState.OnProfileSelected(profile))
    }
}
