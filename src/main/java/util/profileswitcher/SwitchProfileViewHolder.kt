/*
 * Binds one non-selected profile row in the profile switcher. Tapping the row selects the profile,
 * a trash icon deletes it, and ProfileLabelFormatter supplies spoken labels for both. bindTo sets
 * the initial look from the item's edit-mode flag. restoreState later toggles edit mode from a
 * Bundle, animating the trash icon and swapping the row's click handler.
 */
package util.profileswitcher

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import util.afq.ProfileLabelFormatter
import util.profileswitcher.item.ProfileSwitcherUiItem
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import util.manager.LogoManager
import util.binding4.PersonalizedLoginProfileSwitcherItemViewBinding

class SwitchProfileViewHolder(
    override val itemBinding: PersonalizedLoginProfileSwitcherItemViewBinding,
    logoManager: LogoManager?,
    onProfileSelected: (UserProfile) -> Unit,
    onChangeBackgroundClicked: (UserProfile) -> Unit,
    onProfileDeleted: (UserProfile) -> Unit,
    onDeletedAnimationCompleted: () -> Unit
) : ProfileSwitcherViewHolder<ProfileSwitcherUiItem.DefaultProfileItem, PersonalizedLoginProfileSwitcherItemViewBinding>(
    itemBinding,
    logoManager,
    onProfileSelected,
    onChangeBackgroundClicked,
    onProfileDeleted,
    onDeletedAnimationCompleted
) {

    /**
     * Resolved once per holder and shared by the drawable tint and the image view tint.
     */
    val deleteTint by lazy {
        ContextCompat.getColorStateList(
            itemBinding.root.context,
            R.color.personalized_login_profile_switcher_delete_selector
        )
    }

    /**
     * The transition targets only the delete icon, so only that icon's show or hide animates.
     */
    private val touchHelper by lazy {
        AutoTransition().addTarget(itemBinding.personalizedLoginProfileSwitcherDelete)
    }

    override fun bindTo(item: ProfileSwitcherUiItem, isInEditMode: Boolean) {
        // The base bind runs first so the listeners and labels set below take precedence.
        super.bindTo(item, isInEditMode)

        with(itemBinding.root) {
            // Uses the switch-field strings instead of the formatter's defaults. An unnamed
            // profile is spoken as the last four digits of baseNumber plus its sequence number.
            contentDescription = ProfileLabelFormatter.buildSelectedProfileDescription(
                resources,
                item.profile,
                R.string.login_profile_bottomSheet_switchField_acc,
                R.string.login_profile_bottomSheet_switchField_number_acc
            )

            // The listener captures this item's profile, so rebinding to another item replaces it.
            setOnClickListener { onProfileSelected(item.profile) }
        }

        with(itemBinding.personalizedLoginProfileSwitcherDelete) {
            setOnClickListener { onProfileDeleted(item.profile) }

            // If the drawable cannot be loaded, the icon, tint and visibility keep their previous
            // values.
            ContextCompat.getDrawable(context, R.drawable.sy_tools_trash)?.also { trashDrawable ->
                DrawableCompat.setTintList(trashDrawable, deleteTint)
                imageTintList = deleteTint
                setImageDrawable(trashDrawable)

                // Visibility follows the item's own flag, not the isInEditMode argument.
                visibility = if (item.isInEditMode) View.VISIBLE else View.GONE
            }

            contentDescription = ProfileLabelFormatter.buildSelectedProfileDescription(
                resources,
                item.profile,
                R.string.login_profile_bottomSheet_delete_button_acc,
                R.string.login_profile_bottomSheet_delete_number_button_acc
            )
        }
    }

    override fun restoreState(bundle: Bundle) {
        // A Bundle without ARG_EDIT_MODE leaves the row unchanged.
        if (bundle.containsKey("ARG_EDIT_MODE")) {
            val isInEditMode = bundle.getBoolean("ARG_EDIT_MODE")
            itemBinding.root.isEnabled = !isInEditMode
            // Animate the delete icon showing or hiding
            TransitionManager.beginDelayedTransition(itemBinding.rootLayout, touchHelper)
            if (isInEditMode) {
                itemBinding.personalizedLoginProfileSwitcherDelete.visibility = View.VISIBLE
                // Taps on the row are dropped while editing.
                itemBinding.root.setOnClickListener(null)
            } else {
                itemBinding.personalizedLoginProfileSwitcherDelete.visibility = View.GONE
                // With no ARG_PROFILE in the Bundle, no listener is set, so a row cleared on
                // entering edit mode stays unclickable.
                bundle.getParcelable<UserProfile>("ARG_PROFILE")?.also { profile ->
                    itemBinding.root.setOnClickListener { onProfileSelected(profile) }
                }
            }
        }
    }
}
