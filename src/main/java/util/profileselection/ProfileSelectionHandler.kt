/*
 * Contract for profile selection screens: callers observe ProfileState LiveData and push
 * ProfileEvent inputs in.
 */
package util.profileselection

import androidx.lifecycle.LiveData
import util.profileselectionmodel.ProfileEvent
import util.profileselectionmodel.ProfileState

interface ProfileSelectionHandler {
    fun getProfileState(): LiveData<ProfileState>
    fun onProfileEvent(event: ProfileEvent)
}
