package util.profiles

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import util.manager.AccountStore

/**
 * Profiles view model which gives access to the profiles state of [AccountStore]
 */
class ProfilesViewModel(
    private val profilesListManager: AccountStore
) : ViewModel() {

    /**
     * Returns the store's own observable, so observers see every store update.
     */
    fun getProfilesUpdated(): LiveData<Boolean> {
        return profilesListManager.profilesUpdated
    }

    fun hasProfiles(): Boolean {
        // Read at call time; it does not track later changes.
        return profilesListManager.hasProfiles()
    }
}
