/*
 * Feeds a RecyclerView carousel of user profiles, optionally followed by one trailing
 * manage-profiles entry. getItemViewType sorts each position into one of three view types:
 * regular, selected (active) or manage. onCreateViewHolder inflates the same profile_item_view
 * layout for all three and wraps it in the matching holder, and onBindViewHolder fills it through
 * the shared BaseProfileViewHolder helpers. Item and photo taps go to the CarouselEventListener
 * given to setListener, which each click handler reads only when the click happens.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui.profileheader

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.appdynamics.eumagent.runtime.c_2
import util.binding4.ProfileHeaderBinding
import util.device5.DigitFormatter
import util.image.ImageLoader
import util.manager.LogoManager

/**
 * showManageItem adds one extra position after the profiles, and showBadge decides whether the
 * selected item's photo becomes clickable.
 */
class ProfileHeaderAdapter(
    private val profileItems: List<UserProfile>,
    private val logoManager: LogoManager,
    private val showManageItem: Boolean,
    private val showBadge: Boolean,
    private val accessibilityProvider: ProfileTitleFormatter,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setListener is called, so clicks before that do nothing;
     * SelectedProfileViewHolder instead reads it once, in its init.
     */
    private var listener: CarouselEventListener? = null

    /**
     * All holder types share one layout and differ only in what onBindViewHolder writes into it;
     * an unknown viewType falls back to a manage holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        LayoutInflater.from(parent.context)
            .inflate(R.layout.profile_item_view, parent, false)
            .let { view ->
                when (viewType) {
                    getManageViewType() -> ManageProfilesViewHolder(view)
                    getRegularViewType() -> ProfileViewHolder(view)
                    getSelectedViewType() -> SelectedProfileViewHolder(view)
                    else -> ManageProfilesViewHolder(view)
                }
            }

    /**
     * With the manage item, 3 profiles give 4 positions: 0 to 2 are profiles and 3 is the manage
     * entry.
     */
    override fun getItemCount() = if (showManageItem) profileItems.size + 1 else profileItems.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // profileItems[position] is read only by the two profile holders, whose positions
        // getItemViewType keeps below profileItems.size.
        when (holder) {
            is ProfileViewHolder -> {
                // Holders are recycled only within their own view type, and only the selected
                // holder ever shows the badge; regular and manage holders hide it on every bind.
                holder.hidePrifiBadge()
                holder.bindProfile(profileItems[position])
                holder.setupProfileClick()
            }
            is SelectedProfileViewHolder -> {
                holder.bindSelectedProfile(profileItems[position])
                holder.setupBadgeClick()
            }
            is ManageProfilesViewHolder -> {
                holder.hidePrifiBadge()
                // The manage entry has no UserProfile, so it gets a fixed string and icon, and the
                // number fields stay hidden.
                holder.bindTitleAndIcon(
                    holder.itemView.context.getString(R.string.login_button_manageProfiles),
                    R.drawable.sy_visual_manageprofile,
                )
                holder.setupManageClick()
            }
        }
    }

    /**
     * The manage check must come first, because looking up profileItems at position
     * profileItems.size would throw IndexOutOfBoundsException. Every profile whose active flag is
     * set becomes the selected type, so several active profiles would each get one.
     */
    override fun getItemViewType(position: Int): Int = when {
        showManageItem && position == profileItems.size -> getManageViewType()
        profileItems[position].active -> getSelectedViewType()
        else -> getRegularViewType()
    }

    fun setListener(listener: CarouselEventListener) {
        this.listener = listener
    }

    /**
     * These numbers only need to differ from each other and match the cases in onCreateViewHolder.
     */
    private fun getSelectedViewType() = 2
    private fun getRegularViewType() = 0
    private fun getManageViewType() = 1

    inner class ProfileViewHolder(itemView: View) : BaseProfileViewHolder(itemView) {

        fun setupProfileClick() {
            // click listener is registered through the AppDynamics instrumentation
            c_2.a(itemView, View.OnClickListener {
                listener?.onSecondPageReached()
            })
        }
    }

    inner class SelectedProfileViewHolder(itemView: View) : BaseProfileViewHolder(itemView) {

        init {
            // Runs once per holder creation, not once per bind, and reaches the listener only if
            // setListener was called before RecyclerView created this holder.
            listener?.onLastPageReached()
        }
        fun setupBadgeClick() {
            // Without showBadge, the photo container gets neither a click listener nor a content
            // description.
            if (showBadge) {
                setupPhotoClick()
            }
        }

        /**
         * Binds the same way as a regular profile, then adds the badge and its container
         * background.
         */
        fun bindSelectedProfile(profile: UserProfile) {
            bindProfile(profile)
            showPrifiBadge()
        }
    }

    inner class ManageProfilesViewHolder(itemView: View) : BaseProfileViewHolder(itemView) {

        fun setupManageClick() {
            c_2.a(itemView, View.OnClickListener {
                listener?.onFirstPageReached()
            })
        }
    }

    abstract inner class BaseProfileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Bound once per holder and reused by every later bind on it.
         */
        private val binding = ProfileHeaderBinding.bind(itemView)

        fun bindTitleAndIcon(title: String, @DrawableRes iconRes: Int) {
            // When the photo view has a tint list, its default color becomes an SRC_IN filter, so
            // the icon is drawn in that one color; with no tint list, the icon keeps its own
            // colors.
            binding.profilePhoto.imageTintList?.apply {
                val mainColor = this.defaultColor
                binding.profilePhoto.setColorFilter(mainColor, PorterDuff.Mode.SRC_IN)
            }
            binding.profilePhoto.setImageDrawable(
                ContextCompat.getDrawable(itemView.context, iconRes),
            )
            // The title doubles as the spoken description, and bindAliasName then hides the number
            // fields.
            binding.profileTitleContainer.contentDescription = title
            bindAliasName(title)
        }
        fun bindProfile(
            profile: UserProfile,
        ) {
            bindName(profile)
            bindPhoto(profile)
            // The spoken title comes from ProfileTitleFormatter, which makes its own name check,
            // separate from the one in bindName.
            binding.profileTitleContainer.contentDescription =
                accessibilityProvider.formatProfileTitle(itemView.resources, profile)
        }

        fun showPrifiBadge() {
            binding.profilePhotoContainer.background =
                ContextCompat.getDrawable(itemView.context, R.drawable.prifi_profile_icon_background)
            binding.prifiBadge.visibility = View.VISIBLE
        }

        fun hidePrifiBadge() {
            binding.prifiBadge.visibility = View.GONE
            binding.profilePhoto.background = null
        }

        private fun bindPhoto(profile: UserProfile) {
            // The placeholder goes in first, so a recycled holder drops the previous profile's
            // image before loadLogo is called.
            showPlaceholderPhoto()
            binding.profilePhoto.loadLogo(
                ImageLoader.currentLogoKey(),
                true,
                profile,
                logoManager,
            )
            binding.profilePhoto.setOval(true)
        }

        private fun showPlaceholderPhoto() {
            binding.profilePhoto.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.core_icon_placeholder_grey_layer_very_big,
                ),
            )
        }

        private fun bindName(profile: UserProfile) {
            // A null or empty name falls through to the number layout: a name of "" shows digits
            // taken from baseNumber and sequenceNumber, while "Savings" shows only that text.
            profile.name
                .takeIf { it?.isNotEmpty() == true }
                ?.let { bindAliasName(it) }
                ?: bindNameAndNumber(profile)
        }

        /**
         * Makes the extra text and the divider visible, and bindAliasName hides them again; both
         * steps matter because a recycled holder can switch between the two forms.
         */
        private fun bindNameAndNumber(profile: UserProfile) = binding.apply {
            profileNameComponent.text =
                DigitFormatter.lastFourDigits(profile.baseNumber.toString())
            profileNameExtra.visibility = View.VISIBLE
            profileNameExtra.text =
                DigitFormatter.extractMiddleDigits(profile.sequenceNumber.toString())
            profileNameDivider.visibility = View.VISIBLE
        }

        private fun bindAliasName(aliasName: String) = binding.apply {
            profileNameComponent.text = aliasName
            profileNameExtra.visibility = View.GONE
            profileNameDivider.visibility = View.GONE
        }

        /**
         * In this adapter it runs only for the selected holder, and only when showBadge is set; a
         * photo tap calls onThirdPageReached, separately from the item-level tap handlers.
         */
        fun setupPhotoClick() {
            binding.profilePhotoContainer.contentDescription =
                itemView.context.getString(R.string.login_prifi_badge_profilePicture_button_acc)
            c_2.a(binding.profilePhotoContainer, View.OnClickListener {
                listener?.onThirdPageReached()
            })
        }
    }
}
