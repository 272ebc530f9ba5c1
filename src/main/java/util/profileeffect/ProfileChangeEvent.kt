package util.profileeffect

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import util.manager.LogoManager

/**
 * The current profile to show in the login screen's profile component.
 */
sealed class ProfileChangeEvent {
    data class PopulateProfileComponent(val profile: UserProfile, val logoManager: LogoManager) : ProfileChangeEvent()
    data class ProfileChanged(val profile: UserProfile, val logoManager: LogoManager) : ProfileChangeEvent()
}
