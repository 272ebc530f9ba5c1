package util.profileswitcher.action

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile

/**
 * Object cases carry no data. The data cases carry the current profile, which may be null.
 */
sealed class ProfileSwitcherAction {
    internal object BackAction : ProfileSwitcherAction()
    internal object ConfirmAction : ProfileSwitcherAction()
    internal data class ProfileClickedAction(val profile: UserProfile?) :
        ProfileSwitcherAction()

    internal data class ChipClickedAction(val profile: UserProfile?) : ProfileSwitcherAction()
}
