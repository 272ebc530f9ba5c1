/*
 * Inputs to profile selection: a screen-start signal, or a chosen profile that may be null.
 */
package util.profileselectionmodel

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile

sealed class ProfileEvent {
    object ScreenStartEvent : ProfileEvent()
    data class SetSelectedProfile(val profile: UserProfile?) : ProfileEvent()
}
