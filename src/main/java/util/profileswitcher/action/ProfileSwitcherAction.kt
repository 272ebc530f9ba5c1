package util.profileswitcher.action

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile

/**
 * Object cases carry no data. The data cases carry the tapped profile.
 */
sealed class ProfileSwitcherAction {
    internal object BackAction : ProfileSwitcherAction()
    internal object ConfirmAction : ProfileSwitcherAction()
    internal data class OnProfileClicked(val profile: UserProfile) :
        ProfileSwitcherAction()

    internal data class OnPrifiChipClicked(val profile: UserProfile) : ProfileSwitcherAction()
}
