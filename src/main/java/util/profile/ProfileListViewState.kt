/*
 * States the profile list screen can show: a list of profiles, or the empty screen.
 */
package util.profile

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile

sealed class ProfileListViewState {
    data class ProfilesViewUpdate(val profiles: List<UserProfile>) : ProfileListViewState()
    object ProfilesEmpty : ProfileListViewState()
}
