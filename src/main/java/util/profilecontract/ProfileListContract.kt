/*
 * Contract for the profile list view model: the view observes its state, reads the logo manager
 * and sends actions through handleAction.
 */
package util.profilecontract

import androidx.lifecycle.LiveData
import util.manager.LogoManager
import util.profile.ProfileListAction
import util.profile.ProfileListViewState

interface ProfileListContract {

    fun getState(): LiveData<ProfileListViewState>

    fun getLogoManager(): LogoManager

    fun handleAction(action: ProfileListAction)
}
