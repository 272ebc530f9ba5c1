/*
 * Sealed events for the profile switcher list: two objects carry no data, one data class carries
 * the items with their logo manager and one carries the whole UI model for edit mode.
 */
package util.profileeffect

import util.manager.LogoManager
import util.profileswitcher.item.ProfileSwitcherUiItem
import util.profileui.PersonalizedLoginUiModel

/**
 * State of the profile list in the profile switcher sheet.
 */
sealed class ProfileListEvent {
    object ListClear : ProfileListEvent()
    object ListReset : ProfileListEvent()
    data class PopulateProfileSwitcherList(
        val profiles: List<ProfileSwitcherUiItem>,
        val logoManager: LogoManager,
    ) : ProfileListEvent()

    data class UpdateEditMode(val uiModel: PersonalizedLoginUiModel) : ProfileListEvent()
}
