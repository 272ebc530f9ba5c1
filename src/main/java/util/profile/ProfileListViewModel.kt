/*
 * Keeps the profile list screen in step with AccountStore. Each action either re-emits the stored
 * list, or removes one profile and then emits the remaining list, or emits the empty state once no
 * profiles remain.
 */
package util.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import util.manager.AccountStore
import util.manager.LogoManager
import util.extensions.exhaustive
import util.profilecontract.ProfileListContract

class ProfileListViewModel(
    private val profileListManager: AccountStore,
    private val logoManager: LogoManager
) : ViewModel(), ProfileListContract {
    private val stateLiveData: MutableLiveData<ProfileListViewState> = MutableLiveData()

    override fun getState(): LiveData<ProfileListViewState> = stateLiveData

    override fun getLogoManager(): LogoManager = logoManager

    override fun handleAction(action: ProfileListAction) {
        when (action) {
            // DeleteAllAction removes nothing; it only pushes the current list again.
            ProfileListAction.DeleteAllAction -> showProfiles()
            is ProfileListAction.OnDeleteProfileAtIndex -> deleteProfileAt(action.index)
        }.exhaustive
    }

    private fun showProfiles() {
        // If the store has no list, nothing is emitted and observers keep the previous state.
        profileListManager.accountList?.let {
            stateLiveData.setValue(ProfileListViewState.ProfilesViewUpdate(it))
        }
    }

    private fun showEmpty() {
        stateLiveData.setValue(ProfileListViewState.ProfilesEmpty)
    }

    private fun deleteProfileAt(index: Int?) {
        // A null index skips the removal but still refreshes the state. A non-null index is read
        // from accountList without a range check, so it must be in bounds.
        index?.let {
            profileListManager.accountList[it].let { selectedProfile ->
                profileListManager.removeAccount(selectedProfile, true)
            }
        }
        // Example: removing index 0 of two profiles leaves one, so the list is emitted. If the
        // store then reports no profiles, ProfilesEmpty is emitted instead.
        if (profileListManager.hasProfiles()) {
            showProfiles()
        } else {
            showEmpty()
        }
    }
}
