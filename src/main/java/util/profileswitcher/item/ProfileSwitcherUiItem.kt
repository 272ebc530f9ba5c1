/*
 * Row model pairing a profile with an edit-mode flag. Its two data cases hold the same fields, so
 * only the subtype tells the selected row from the others.
 */
package util.profileswitcher.item

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile

sealed class ProfileSwitcherUiItem(
    open val profile: UserProfile,
    open val isInEditMode: Boolean
) {
    data class DefaultProfileItem(
        override val profile: UserProfile,
        override val isInEditMode: Boolean
    ) : ProfileSwitcherUiItem(profile, isInEditMode)

    data class SelectedProfileItem(
        override val profile: UserProfile,
        override val isInEditMode: Boolean
    ) : ProfileSwitcherUiItem(profile, isInEditMode)
}
