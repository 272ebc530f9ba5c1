/*
 * Binds and animates the selected-profile row of the profile switcher, switching it between a
 * normal look (checkmark) and an edit look (trash icon that deletes the profile). A full bind goes
 * through bindTo, which applies edit mode without animation. A payload Bundle from the adapter
 * goes through restoreState, which animates the change-background wrapper: it collapses when
 * entering edit mode and expands when leaving it. The field measuredHeight links the two paths.
 * The layout listener registered in bindTo records the wrapper's height, and animateHideBackground
 * later uses it as the height to grow back to.
 */
package util.profileswitcher

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import util.binding4.PersonalizedLoginProfileSwitcherSelectedItemViewBinding
import util.extensions.addOnLaidOutListener
import util.extensions.dPtoPx
import util.extensions.setVisibleOrGone
import util.manager.LogoManager
import util.afq.ProfileLabelFormatter
import util.profileswitcher.item.ProfileSwitcherUiItem
import util.theme.getThemeAttributeValue

class PersonalizedProfileViewHolder(
    override val itemBinding: PersonalizedLoginProfileSwitcherSelectedItemViewBinding,
    logoManager: LogoManager?,
    onProfileSelected: (UserProfile) -> Unit,
    onChangeBackgroundClicked: (UserProfile) -> Unit,
    onProfileDeleted: (UserProfile) -> Unit,
    onDeletedAnimationCompleted: () -> Unit
) : ProfileSwitcherViewHolder<ProfileSwitcherUiItem.SelectedProfileItem, PersonalizedLoginProfileSwitcherSelectedItemViewBinding>(
    itemBinding,
    logoManager,
    onProfileSelected,
    onChangeBackgroundClicked,
    onProfileDeleted,
    onDeletedAnimationCompleted
) {
    /**
     * Last laid-out height of the change-background wrapper in pixels. It stays 0 until the layout
     * callback in bindTo runs, and in that case animateHideBackground falls back to 64 dp.
     */
    private var measuredHeight = 0

    init {
        // The holder is never recycled, so its view, its running animations and measuredHeight are
        // not reused for another position.
        setIsRecyclable(false)
    }

    /**
     * Output buffer for resolveAttribute in checkmarkColorRes.
     */
    val backgroundTypedValue = TypedValue()

    /**
     * Resolved once, on first use. With resolveRefs set to true, resourceId is the color resource
     * the theme attribute points to, and showNormalState uses it as the checkmark tint.
     */
    private val checkmarkColorRes by lazy {
        itemBinding.root.context.theme.resolveAttribute(
            R.attr.emeraldColorPos400,
            backgroundTypedValue,
            true
        )
        backgroundTypedValue.resourceId
    }
    /**
     * Selector for the trash icon, loaded once and applied by showEditState.
     */
    val deleteTint: ColorStateList? by lazy {
        ContextCompat.getColorStateList(
            itemBinding.root.context,
            R.color.personalized_login_profile_switcher_delete_selector
        )
    }

    /**
     * The base class binds first and this row's extras follow. Edit mode is applied here without
     * animation, unlike the same change arriving through restoreState.
     */
    override fun bindTo(item: ProfileSwitcherUiItem, editMode: Boolean) {
        super.bindTo(item, editMode)

        binding.root.contentDescription =
            ProfileLabelFormatter.buildSelectedProfileDescription(
                itemBinding.root.resources,
                item.profile
            )

        // The callback is registered on every bind and keeps the wrapper's latest measured height
        // for the expand animation.
        itemBinding.personalizedLoginProfileSwitcherChangeBgWrapper.addOnLaidOutListener {
            if (measuredHeight != it.measuredHeight) {
                measuredHeight = it.measuredHeight
            }
        }

        // The click lambda captures the profile bound now, and each rebind replaces the listener.
        setupSelectClick(item.profile)

        // Outside edit mode nothing here resets the icon or background. In the shown code,
        // showNormalState is reached only through restoreState.
        if (editMode) {
            showEditState(itemBinding, itemBinding.root.context, item.profile, false)
        }
    }

    private fun setupSelectClick(profile: UserProfile) {
        itemBinding.personalizedLoginProfileSwitcherChangeBg.setOnClickListener {
            onChangeBackgroundClicked.invoke(profile)
        }
    }

    /**
     * Reads the Bundle built by ProfileDiffCallback.getChangePayload. A Bundle without
     * ARG_EDIT_MODE leaves the row unchanged.
     */
    override fun restoreState(bundle: Bundle) {
        bundle.let {
            if (it.containsKey("ARG_EDIT_MODE")) {
                val editMode = it.getBoolean("ARG_EDIT_MODE")
                // The row is disabled while in edit mode and enabled again when leaving it.
                itemBinding.root.isEnabled = !editMode

                val context = itemBinding.root.context
                if (editMode) {
                    // If ARG_PROFILE is missing, only isEnabled changes, because the delete click
                    // needs a profile.
                    it.getParcelable<UserProfile>("ARG_PROFILE")?.let { profile ->
                        showEditState(itemBinding, context, profile, true)
                    }
                } else {
                    showNormalState(itemBinding, context)
                }
            }
        }
    }

    /**
     * Restores the checkmark icon: theme tint, hidden from accessibility, no click listener and an
     * empty description. It then sets a fixed selected background color and expands the wrapper.
     */
    private fun showNormalState(
        itemBinding: PersonalizedLoginProfileSwitcherSelectedItemViewBinding,
        context: Context
    ) {
        with(itemBinding.icon) {
            setImageResource(com.calrinor.nl.mobile.payments.R.drawable.registration_icon_checkmark)
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, checkmarkColorRes))
            setOnClickListener(null)
            contentDescription = ""
        }

        itemBinding.root.setBackgroundColor(
            ContextCompat.getColor(context, R.color.personalized_login_profile_switcher_selected_profile_bg_color)
        )

        animateHideBackground()
    }

    /**
     * Turns the icon into a delete button for the given profile and gives the row the theme's
     * selectable background. animate is true from restoreState, which collapses the wrapper
     * animated, and false from bindTo, which calls setVisibleOrGone on it at once.
     */
    private fun showEditState(
        itemBinding: PersonalizedLoginProfileSwitcherSelectedItemViewBinding,
        context: Context,
        profile: UserProfile,
        animate: Boolean
    ) {
        with(itemBinding.icon) {
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO

            // If the drawable cannot be loaded, the icon image stays as it was, but the click and
            // description still change.
            ContextCompat.getDrawable(
                context,
                R.drawable.sy_tools_trash
            )?.let { drawable ->
                DrawableCompat.setTintList(drawable, deleteTint)
                imageTintList = deleteTint
                setImageDrawable(drawable)
            }

            setOnClickListener {
                onProfileDeleted.invoke(profile)
            }

            contentDescription = ProfileLabelFormatter.buildSelectedProfileDescription(
                resources = resources,
                profile = profile,
                labelRes = R.string.login_profile_bottomSheet_delete_button_acc,
                numberLabelRes = R.string.login_profile_bottomSheet_delete_number_button_acc,
            )
        }

        // This replaces the solid color that showNormalState sets on the row.
        val selectableItemBackgroundResId = itemBinding.root.context.theme.getThemeAttributeValue(
            R.attr.selectableItemBackground,
            false
        )
        itemBinding.root.apply {
            background = context.theme.getDrawable(selectableItemBackgroundResId)
        }

        if (animate) {
            animateShowBackground()
        } else {
            itemBinding.personalizedLoginProfileSwitcherChangeBgWrapper.setVisibleOrGone()
        }
    }

    /**
     * Collapses the wrapper. Its height runs from the wrapper view's own current measuredHeight
     * (not the field) to 0, its alpha from 1 to 0, and the change-background icon alpha from 255
     * to 0.
     */
    private fun animateShowBackground() {
        // change bg radio height will reset to 0 dp
        val heightAnimator = ValueAnimator.ofInt(
            itemBinding.personalizedLoginProfileSwitcherChangeBgWrapper.measuredHeight,
            0
        ).apply {
            addUpdateListener(HideHeightUpdater(itemBinding))
        }
        // radio button gets invisible
        val alphaAnimator = ObjectAnimator.ofFloat(
            itemBinding.personalizedLoginProfileSwitcherChangeBgWrapper,
            View.ALPHA,
            1.0f,
            0.0f
        )
        // icon alpha change from selected to transparent
        val iconAnimator = ObjectAnimator.ofInt(
            itemBinding.personalizedLoginProfileSwitcherChangeBg.icon,
            "alpha",
            255,
            0
        )
        // The set's 250 ms duration overrides each child's own duration, so all three run together
        // for 250 ms.
        AnimatorSet().apply {
            playTogether(
                alphaAnimator,
                heightAnimator,
                iconAnimator
            )

            duration = 250
            addListener(
                HideAnimatorListener(
                    alphaAnimator,
                    heightAnimator,
                    iconAnimator,
                    this@PersonalizedProfileViewHolder
                )
            )
        }.start()
    }

    /**
     * Expands the wrapper from 0 to the stored height. For example, a wrapper last laid out at 192
     * px grows 0 → 192; a wrapper never laid out grows to 64 dp, converted to pixels by dPtoPx.
     */
    private fun animateHideBackground() {
        // change bg radio height grows back to its measured height, 64 dp if not measured yet
        val heightAnimator = ValueAnimator.ofInt(
            0,
            if (measuredHeight != 0) measuredHeight else itemBinding.root.context.dPtoPx(64)
        ).apply {
            addUpdateListener(ShowHeightUpdater(itemBinding))
        }
        // radio button gets visible
        val alphaAnimator = ObjectAnimator.ofFloat(
            itemBinding.personalizedLoginProfileSwitcherChangeBgWrapper,
            View.ALPHA,
            0.0f,
            1.0f
        )
        // icon alpha change from transparent to opaque
        val iconAnimator = ObjectAnimator.ofInt(
            itemBinding.personalizedLoginProfileSwitcherChangeBg.icon,
            "alpha",
            0,
            255
        ).apply {
            // The set's 500 ms applies to each child but keeps this delay, so the icon fades in
            // from 250 ms to 750 ms, once height and alpha are halfway.
            startDelay = 250
        }
        AnimatorSet().apply {
            playTogether(
                alphaAnimator,
                heightAnimator,
                iconAnimator
            )

            duration = 500
            // An interpolator set on the AnimatorSet is passed to every child, so all three start
            // slowly and speed up.
            interpolator = AccelerateInterpolator()
            // This listener makes the wrapper visible when the set starts, before its height grows
            // from 0.
            addListener(
                ShowAnimatorListener(
                    itemBinding,
                    alphaAnimator,
                    heightAnimator,
                    iconAnimator
                )
            )
        }.start()
    }
}
