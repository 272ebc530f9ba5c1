/*
 * Events the profile switcher sends to its host. The object cases, reset and dismiss, carry no
 * data. The navigation cases carry a ProfileNavigator route, and the profile cases carry the
 * profile that was selected, re-themed or deleted. Only the deletion event requires a non-null
 * profile.
 */
package util.profileswitcher.action

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.modules.login.ui.ProfileNavigator

sealed class ProfileSwitcherEvent {
    internal object ProfileSwitcherResetEvent : ProfileSwitcherEvent()
    internal object ProfileSwitcherDismissEvent : ProfileSwitcherEvent()
    internal data class NavigateToAddProfileEvent(val navigationRoute: ProfileNavigator.Route) :
        ProfileSwitcherEvent()

    /**
     * The profile may be null here and in ChangeBackgroundSelectedEvent, unlike ProfileDeletedEvent, so
     * handlers must accept null.
     */
    internal data class ProfileSelectedEvent(val profile: UserProfile?) :
        ProfileSwitcherEvent()

    internal data class ChangeBackgroundSelectedEvent(val profile: UserProfile?) :
        ProfileSwitcherEvent()

    internal data class ProfileDeletedEvent(val profile: UserProfile) :
        ProfileSwitcherEvent()

    /**
     * When no route is given, the event defaults to ProfileNavigator.Route.ToSaldo.
     */
    internal data class AllProfilesRemovedEvent(
        val navigationRoute: ProfileNavigator.Route =
            ProfileNavigator.Route.ToSaldo
    ) : ProfileSwitcherEvent()
}
