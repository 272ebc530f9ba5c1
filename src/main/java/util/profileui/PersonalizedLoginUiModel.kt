package util.profileui

import util.manager.LogoManager
import util.profileswitcher.item.ProfileSwitcherUiItem

/**
 * Header texts and items of the profile switcher sheet, in or out of edit mode.
 */
data class PersonalizedLoginUiModel(
    val editButtonTextResId: Int,
    val profileHeaderTextResId: Int,
    val profileHeaderAccTextResId: Int,
    val isInEditMode: Boolean,
    val refreshItemDecoration: Boolean,
    val profiles: List<ProfileSwitcherUiItem>,
    val logoManager: LogoManager,
)
