/*
 * Lists user profiles in a RecyclerView for choosing one, and marks as selected the profile whose
 * fullKey equals activeProfile. ListAdapter diffs submitted lists by fullKey for identity and by
 * equality for content. Each holder then fills its row: logo, name or masked number, check mark,
 * background and accessibility text. A tap on the row's container hands the bound profile to
 * onClickAction; the adapter never changes activeProfile itself, so a new selection needs a new
 * adapter.
 */
package util.adapter4

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView
import util.accessibility6.getIdealProfileAccessibilityDescription
import util.device5.DigitFormatter
import util.image.ImageLoader
import util.manager.LogoManager
import util.theme.usingEmeraldTheme

class ProfileAdapter(
    private val logoManager: LogoManager,
    private val onClickAction: (profile: UserProfile) -> Unit,
    private val activeProfile: String
) : ListAdapter<UserProfile, ProfileAdapter.ProfileViewHolder>(ProfileDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        return createHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        bindHolder(holder, position)
    }

    fun createHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        // Inflates through the inflater returned by usingEmeraldTheme rather than the parent's
        // plain one.
        val inflater = LayoutInflater.from(parent.context).usingEmeraldTheme()
        val binding = inflater.inflate(R.layout.profile_overview_list_row_v2, parent, false)
        return ProfileViewHolder(binding, logoManager)
    }

    private fun bindHolder(holder: ProfileViewHolder, position: Int) {
        // isActive is recomputed on every bind, so a rebind alone updates the check mark and
        // background.
        holder.bind(getItem(position), onClickAction, getItem(position).fullKey == activeProfile)
    }

    private class ProfileDiffCallback : DiffUtil.ItemCallback<UserProfile>() {

        override fun areItemsTheSame(oldItem: UserProfile, newItem: UserProfile): Boolean {
            return oldItem.fullKey == newItem.fullKey
        }

        override fun areContentsTheSame(oldItem: UserProfile, newItem: UserProfile): Boolean {
            return oldItem == newItem
        }
    }

    class ProfileViewHolder(itemView: View, private val logoManager: LogoManager) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * Captured once from the freshly inflated row, before any bind replaces the background
         * with a solid colour, so inactive rows can restore the layout's own drawable; newDrawable
         * gives each row its own instance.
         */
        private val defaultContainerBackground: Drawable.ConstantState? =
            itemView.findViewById<View>(R.id.profile_container)?.background?.constantState

        fun bind(profile: UserProfile, onClickAction: (UserProfile) -> Unit, isActive: Boolean) {
            val profileNameView: TextView =
                itemView.findViewById(R.id.profile_name)
            val profileCardView: TextView = itemView.findViewById(R.id.profile_card_number)
            val profileDivider = itemView.findViewById<View>(R.id.profile_divider)
            val logoView: LogoView? = itemView.findViewById(R.id.profile_picture)
            logoView?.loadLogo(ImageLoader.currentLogoKey(), true, profile, logoManager)

            // With a name, the single name line suffices; without one, the name line shows the
            // masked base number and the card line shows the sequence number padded by
            // padToNineDigits.
            if (!TextUtils.isEmpty(profile.name)) {
                profileNameView.text = profile.name

                profileCardView.visibility = View.GONE
                profileDivider.visibility = View.GONE
            } else {
                profileNameView.text = DigitFormatter.maskNumber(profile.baseNumber)
                profileCardView.visibility = View.VISIBLE
                profileCardView.text = DigitFormatter.padToNineDigits(profile.sequenceNumber.toLong())
                profileDivider.visibility = View.VISIBLE
            }
            val profileContainer: View? = itemView.findViewById(R.id.profile_container)
            profileContainer?.setOnClickListener(ProfileClickListener(onClickAction, profile))

            // Both branches set the check mark and background explicitly because a recycled holder
            // may still show the previous item's state.
            if (isActive) {
                val activeCheckMark: View =
                    itemView.findViewById(R.id.profile_active_check_mark)
                activeCheckMark.visibility = View.VISIBLE

                profileContainer?.setBackgroundColor(profileContainer.context.getColor(R.color.ideal_selected_profile_background))
            } else {
                itemView.findViewById<View>(R.id.profile_active_check_mark).visibility = View.GONE
                profileContainer?.background = defaultContainerBackground?.newDrawable()
            }

            // Recomputed on each bind so the description follows the row's current active state
            // and profile.
            itemView.contentDescription = getAccessibilityDescription(isActive, profile)
        }

        private fun getAccessibilityDescription(isActive: Boolean, profile: UserProfile): String {
            return itemView.resources.getIdealProfileAccessibilityDescription(
                if (isActive) R.string.idealPayment_unifiedSigning_profile_selectedField_acc
                else R.string.idealPayment_unifiedSigning_profile_switchField_acc,
                profile
            )
        }

        /**
         * Holds the profile bound at that time, so a later rebind installs a new listener rather
         * than changing this one.
         */
        private class ProfileClickListener(
            private val onClickAction: (UserProfile) -> Unit,
            private val profile: UserProfile
        ) : View.OnClickListener {

            override fun onClick(view: View) {
                onClickAction(profile)
            }
        }
    }
}
