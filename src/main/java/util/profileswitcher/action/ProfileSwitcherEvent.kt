package util.profileswitcher.action

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.modules.login.ui.ProfileNavigator

sealed class ProfileSwitcherEvent {
    internal object ProfileSwitcherResetEvent : ProfileSwitcherEvent()
    internal object ProfileSwitcherDismissEvent : ProfileSwitcherEvent()
    internal data class OnNavigateToAddProfile(val navigationRoute: ProfileNavigator.Route) :
        ProfileSwitcherEvent()

    /**
     * The profile may be null here and in OnChangeBackgroundSelected, unlike OnProfileDeleted, so
     * handlers must accept null.
     */
    internal data class OnProfileSelected(val profile: UserProfile?) :
        ProfileSwitcherEvent()

    internal data class OnChangeBackgroundSelected(val profile: UserProfile?) :
        ProfileSwitcherEvent()

    internal data class OnProfileDeleted(val profile: UserProfile) :
        ProfileSwitcherEvent()

    /**
     * The route is ToSaldo unless the sender passes another one.
     */
    internal data class AllProfilesRemoved(
        val navigationRoute: ProfileNavigator.Route =
            ProfileNavigator.Route.ToSaldo
    ) : ProfileSwitcherEvent()
}
