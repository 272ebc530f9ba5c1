/*
 * Supplies profile-switcher rows to a RecyclerView. Selected items get
 * PersonalizedProfileViewHolder and default items get SwitchProfileViewHolder, both built with the
 * same callbacks and the current selectionHandler. Items are diffed by profile key. When only an
 * item's isInEditMode flag changes, the diff returns a Bundle payload, and the holder's
 * restoreState then updates the row in place instead of running a full bindTo. The editMode passed
 * to bindTo is a single adapter-wide flag set through setEditMode, separate from each item's
 * isInEditMode.
 */
package util.profileswitcher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import util.binding4.PersonalizedLoginProfileSwitcherItemViewBinding
import util.binding4.PersonalizedLoginProfileSwitcherSelectedItemViewBinding
import util.manager.LogoManager
import util.profileswitcher.item.ProfileSwitcherUiItem

class ProfileSwitcherAdapter(
    private var editMode: Boolean = false,
    private val onProfileSelected: (UserProfile) -> Unit,
    private val onChangeBackgroundClicked: (UserProfile) -> Unit,
    private val onProfileDeleted: (UserProfile) -> Unit,
    private val onDeletedAnimationCompleted: () -> Unit
) : ListAdapter<ProfileSwitcherUiItem, ProfileSwitcherViewHolder<*, *>>(diffCallback) {

    /**
     * This is read only when a holder is created, so changing it later does not reach holders that
     * already exist.
     */
    private var selectionHandler: LogoManager? = null

    /**
     * This only stores the flag and triggers no rebind, so it takes effect at the next full bind.
     */
    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
    }

    fun setSelectionHandler(selectionHandler: LogoManager?) {
        this.selectionHandler = selectionHandler
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProfileSwitcherViewHolder<*, *> {
        // The view types here must match getItemViewType: 0 for the selected profile, 1 for
        // default profiles.
        return when (viewType) {
            0 -> {
                val itemBinding = PersonalizedLoginProfileSwitcherSelectedItemViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                PersonalizedProfileViewHolder(
                    itemBinding,
                    selectionHandler,
                    onProfileSelected,
                    onChangeBackgroundClicked,
                    onProfileDeleted,
                    onDeletedAnimationCompleted
                )
            }
            1 -> {
                val itemBinding = PersonalizedLoginProfileSwitcherItemViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SwitchProfileViewHolder(
                    itemBinding,
                    selectionHandler,
                    onProfileSelected,
                    onChangeBackgroundClicked,
                    onProfileDeleted,
                    onDeletedAnimationCompleted
                )
            }
            else -> {
                // error throws an IllegalStateException for any view type other than 0 or 1.
                error("Unknown view type $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: ProfileSwitcherViewHolder<*, *>, position: Int) {
        holder.bindTo(getItem(position), editMode)
    }

    override fun onBindViewHolder(
        holder: ProfileSwitcherViewHolder<*, *>,
        position: Int,
        payload: List<Any>
    ) {
        // Only the first payload is checked. If it is a Bundle the holder updates in place; an
        // empty list or any other payload leads to a full bind.
        if (payload.isNotEmpty() && payload[0] is Bundle) {
            holder.restoreState(payload[0] as Bundle)
        } else {
            holder.bindTo(getItem(position), editMode)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is ProfileSwitcherUiItem.SelectedProfileItem -> {
                0
            }

            is ProfileSwitcherUiItem.DefaultProfileItem -> {
                1
            }

            else -> {
                // Any other item subclass fails here, before a holder is created.
                error("Missing implementation for item on position $position")
            }
        }
    }

    companion object {
        private val diffCallback = ProfileDiffCallback()
    }

    private class ProfileDiffCallback : DiffUtil.ItemCallback<ProfileSwitcherUiItem>() {
        override fun areItemsTheSame(oldItem: ProfileSwitcherUiItem, newItem: ProfileSwitcherUiItem): Boolean {
            // Identity depends only on UserProfile.isSameKey for the two profiles, not on the item
            // subclass.
            return UserProfile.isSameKey(oldItem.profile, newItem.profile)
        }

        /**
         * Any difference in edit mode or profile data makes the item count as changed.
         */
        override fun areContentsTheSame(oldItem: ProfileSwitcherUiItem, newItem: ProfileSwitcherUiItem): Boolean {
            // Edit mode and the profile data both count as content, so a changed profile with the
            // same key is rebound.
            return oldItem.isInEditMode == newItem.isInEditMode && oldItem.profile == newItem.profile
        }

        override fun getChangePayload(oldItem: ProfileSwitcherUiItem, newItem: ProfileSwitcherUiItem): Any? {
            // Example: an item flips isInEditMode from false to true with the same profile. The
            // contents differ, this Bundle carries ARG_EDIT_MODE=true plus the profile, and
            // restoreState animates into the edit state. If only the profile data changed, the
            // default payload is null and a full bind follows.
            return if (oldItem.isInEditMode != newItem.isInEditMode) {
                Bundle().apply {
                    // These keys must match the strings read in
                    // PersonalizedProfileViewHolder.restoreState.
                    putBoolean("ARG_EDIT_MODE", newItem.isInEditMode)
                    putParcelable("ARG_PROFILE", newItem.profile)
                }
            } else {
                super.getChangePayload(oldItem, newItem)
            }
        }
    }
}
