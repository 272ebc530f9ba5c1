/*
 * Contract for the profile selection view model: one LiveData of view states to observe and a
 * single entry point for actions.
 */
package util.profilecontract

import androidx.lifecycle.LiveData
import util.profile.ProfileSelectionState.ProfileSelectionAction
import util.profile.ProfileSelectionState.ProfileSelectionViewState

interface ProfileSelectionContract {

    fun getState(): LiveData<ProfileSelectionViewState>

    fun handleAction(action: ProfileSelectionAction)
}
