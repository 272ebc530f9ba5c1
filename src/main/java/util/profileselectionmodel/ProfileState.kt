/*
 * Profile selection outputs: the account list at screen start, or the chosen profile, which may be
 * null.
 */
package util.profileselectionmodel

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile

sealed class ProfileState {
    data class OnScreenStart(val profileList: List<UserProfile>) : ProfileState()
    data class OnProfileSelected(val profile: UserProfile?) : ProfileState()
}
