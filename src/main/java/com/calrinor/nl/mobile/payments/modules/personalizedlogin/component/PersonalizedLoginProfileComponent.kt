/*
 * Shows one login profile as a vertical card and fills it from a UserProfile. A caller first uses
 * bindProfile to set the accessibility label, the name line, the picture and the chip, then uses
 * setClickListeners to pass photo and chip taps back through lambdas. Each bind step sets both the
 * shown and the hidden state of every view it touches, so binding the same view again with another
 * profile leaves nothing from the previous one.
 */
package com.calrinor.nl.mobile.payments.modules.personalizedlogin.component

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.modules.login.ui.profileheader.ProfileTitleFormatter
import util.binding4.PersonalizedLoginProfileItemBinding
import util.device5.DigitFormatter
import util.image.ImageLoader
import util.manager.LogoManager

class PersonalizedLoginProfileComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Inflating through a ContextThemeWrapper makes the item's attributes resolve against the
     * login theme whatever the host theme is, and the item is attached to this layout as its
     * parent.
     */
    val binding = PersonalizedLoginProfileItemBinding.inflate(LayoutInflater.from(ContextThemeWrapper(context, R.style.Theme_Emerald_DayNight_Login)), this)

    init {
        orientation = VERTICAL
    }

    fun bindProfile(profile: UserProfile, logoManager: LogoManager) {
        // The whole item gets one spoken label built from the profile, separate from the visible
        // text.
        binding.view.contentDescription= ProfileTitleFormatter.formatProfileTitle(resources, profile);
        showProfileName(profile)
        loadProfilePicture(profile, logoManager)
        setChipVisibility(profile)
    }

    private fun setChipVisibility(profile: UserProfile) {
        // GONE rather than INVISIBLE, so an inactive profile leaves no empty space for the chip.
        binding.personalizedLoginPrifiChip.visibility = if (profile.active) View.VISIBLE else View.GONE
    }

    private fun loadProfilePicture(profile: UserProfile, logoManager: LogoManager) {
        // The placeholder goes in first so a reused view never keeps the previous profile's
        // picture while the new logo loads.
        setPlaceholderPicture()
        binding.personalizedLoginProfilePicture.loadLogo(
            ImageLoader.currentLogoKey(),
            true,
            profile,
            logoManager
        )
        binding.personalizedLoginProfilePicture.setOval(true)
    }

    private fun setPlaceholderPicture() {
        binding.personalizedLoginProfilePicture.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.core_icon_placeholder_grey_layer_very_big))
    }

    // A set alias is shown on its own; otherwise the full account data is shown.
    private fun showProfileName(profile: UserProfile) {
        val alias = profile.name

        // Both a null and an empty name fall through to the account-number display.
        if (!alias.isNullOrEmpty()) {
            setNameHideOthers(alias)
        } else {
            setFullData(profile)
        }
    }

    private fun setFullData(profile: UserProfile) {
        // Both numbers are turned into strings before DigitFormatter trims them for display.
        binding.personalizedLoginProfileNameComponent.text = DigitFormatter.lastFourDigits(profile.baseNumber.toString())
        // The extra line and the divider are made visible again because an earlier alias bind may
        // have hidden them.
        binding.personalizedLoginProfileNameExtra.visibility = View.VISIBLE
        binding.personalizedLoginProfileNameExtra.text = DigitFormatter.extractMiddleDigits(profile.sequenceNumber.toString())
        binding.personalizedLoginProfileNameDivider.visibility = View.VISIBLE
    }

    private fun setNameHideOthers(title: String) {
        binding.personalizedLoginProfileNameComponent.text = title
        binding.personalizedLoginProfileNameExtra.visibility = View.GONE
        binding.personalizedLoginProfileNameDivider.visibility = View.GONE
    }

    fun setClickListeners(onProfilePictureClicked: () -> Unit, onPrifiChipClicked: () -> Unit) {
        // Each call replaces any listeners set before, so only the latest lambdas fire.
        binding.personalizedLoginProfilePhotoContainer.setOnClickListener {
            onProfilePictureClicked.invoke()
        }

        binding.personalizedLoginPrifiChip.setOnClickListener {
            onPrifiChipClicked.invoke()
        }
    }
}
