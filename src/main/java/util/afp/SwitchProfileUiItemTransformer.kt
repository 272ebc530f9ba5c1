/*
 * Converts an ordered profile list into switcher UI items. The first profile becomes the selected
 * item and every later one becomes a default item, and each item is stamped with the current
 * edit-mode flag. Call setEditMode before convert, because items that are already built keep the
 * old flag.
 */
package util.afp

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import util.converter.Converter
import util.profileswitcher.item.ProfileSwitcherUiItem

public class SwitchProfileUiItemTransformer(private var isInEditMode: Boolean = false) :
    Converter<List<UserProfile>, List<ProfileSwitcherUiItem>> {

    public fun setEditMode(isInEditMode: Boolean) {
        this.isInEditMode = isInEditMode
    }

    override fun convert(input: List<UserProfile>?): List<ProfileSwitcherUiItem> {
        // A null input returns an empty list; three profiles give Selected, Default and Default.
        return input?.mapIndexed { index, profile ->
            if (index == 0) {
                ProfileSwitcherUiItem.SelectedProfileItem(profile, isInEditMode = isInEditMode)
            } else {
                ProfileSwitcherUiItem.DefaultProfileItem(profile, isInEditMode = isInEditMode)
            }
        } ?: emptyList()
    }
}
