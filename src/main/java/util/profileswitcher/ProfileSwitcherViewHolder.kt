/*
 * Binds one profile-switcher row, showing the profile icon and either its alias or two digit
 * excerpts, and animates the row out by collapsing its height to zero while fading it. bindTo
 * first undoes any earlier removal, since a reused holder may still be collapsed and transparent,
 * and then asks for the row's laid-out height. animateRemoval uses that recorded height as the
 * start of its collapse. It saves the original layout height once, so the next bind can restore
 * it, and it calls onDeletedAnimationCompleted when the animation ends or is cancelled.
 */
package util.profileswitcher

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import util.binding2.ViewProvider
import util.binding4.PersonalizedLoginProfileSwitcherBinding
import util.device5.DigitFormatter
import util.extensions.addOnLaidOutListener
import util.image.ImageLoader
import util.manager.LogoManager
import util.profileswitcher.item.ProfileSwitcherUiItem

abstract class ProfileSwitcherViewHolder<in T : ProfileSwitcherUiItem, B : ViewProvider>(
    open val itemBinding: B,
    private val logoManager: LogoManager?,
    val onProfileSelected: (UserProfile) -> Unit,
    val onChangeBackgroundClicked: (UserProfile) -> Unit,
    val onProfileDeleted: (UserProfile) -> Unit,
    val onDeletedAnimationCompleted: () -> Unit
) : RecyclerView.ViewHolder(itemBinding.root) {

    /**
     * Created on first access by binding the same root view as itemBinding, so this code reaches
     * the switcher views whatever binding type B a subclass uses.
     */
    val binding: PersonalizedLoginProfileSwitcherBinding by lazy {
        PersonalizedLoginProfileSwitcherBinding.bind(itemBinding.root)
    }

    /**
     * Start value for the collapse animation, set by the layout callback. It stays 0 until a
     * height has been recorded.
     */
    private var measuredHeight: Int = 0
    /**
     * Set when a removal animation is built and cleared on every rebind.
     */
    private var isDeleting: Boolean = false
    /**
     * Layout-params height saved before the first collapse, or null when no removal has run since
     * the last bind.
     */
    private var heightBeforeRemoval: Int? = null

    open fun bindTo(item: ProfileSwitcherUiItem, editMode: Boolean) {

        // Reset runs before measuring, so a reused row that was collapsed to 0 and faded regains
        // its height and alpha before the new layout is measured.
        resetRemovalState()
        measureItemHeight()

        bindProfileIcon(item.profile)
        bindProfileName(item.profile)
    }

    private fun resetRemovalState() {
        val root = itemBinding.root
        root.alpha = 1f
        // A saved value such as WRAP_CONTENT is written back only after a removal. Assigning
        // layoutParams again makes the view lay out with it.
        heightBeforeRemoval?.let { height ->
            root.layoutParams = root.layoutParams.apply { this.height = height }
        }
        heightBeforeRemoval = null
        isDeleting = false
    }

    fun bindProfileIcon(profile: UserProfile) {
        // Without a logo manager the icon is not bound at all.
        logoManager?.run {
            binding.profilePicture.loadLogo(ImageLoader.currentLogoKey(), true, profile)
        }
    }

    fun bindProfileName(profile: UserProfile) {

        // Non-null, non-empty names go to bindAlias. Null or an empty string falls through to
        // bindFullName.
        profile.name
            .takeIf { profileName ->
                profileName.isNullOrEmpty().not()
            }
            ?.let {
                bindAlias(it!!)
            } ?: bindFullName(profile)
    }

    private fun bindFullName(profile: UserProfile) {
        with(binding) {
            // Without an alias, the name view shows the formatted base number and the extra view
            // shows the formatted sequence number, with the divider visible between them.
            personalizedLoginProfileSwitcherProfileName.text = DigitFormatter.lastFourDigits(profile.baseNumber.toString())

            personalizedLoginProfileSwitcherProfileNameExtra.isVisible = true
            personalizedLoginProfileSwitcherProfileNameExtra.text = DigitFormatter.extractMiddleDigits(profile.sequenceNumber.toString())

            personalizedLoginProfileSwitcherDivider.isVisible = true
        }
    }

    private fun bindAlias(profileName: String) {
        with(binding) {
            profileName.also { profileAlias ->
                personalizedLoginProfileSwitcherProfileName.text = profileAlias
            }

            // Hiding the extra text and divider keeps a reused row that last showed digits from
            // leaving them on screen.
            personalizedLoginProfileSwitcherProfileNameExtra.isGone = true

            personalizedLoginProfileSwitcherDivider.isGone = true
        }
    }

    fun animateRemoval() {
        val binding = itemBinding
        // The height is saved only on the first call, so a repeat call during a collapse cannot
        // store a shrunken height as the original.
        if (heightBeforeRemoval == null) heightBeforeRemoval = binding.root.layoutParams.height
        // Each frame writes the animated value, from the recorded height down to 0, into the
        // layout params and reassigns them so the row re-lays out.
        val heightAnimator = ValueAnimator.ofInt(measuredHeight, 0).apply {
            addUpdateListener { v ->
                val height = v.animatedValue as Int
                binding.root.layoutParams.let { params ->
                    params.height = height
                    binding.root.layoutParams = params
                }
            }
        }
        val fadeOutAnimator = ObjectAnimator.ofFloat(binding.root, View.ALPHA, 1f, 0f)
        val animatorSet = AnimatorSet().apply {
            isDeleting = true
            playTogether(fadeOutAnimator, heightAnimator)
            // Duration set on the AnimatorSet applies to both child animators, so the fade and the
            // collapse each run 250 ms together.
            duration = 250
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit
                override fun onAnimationEnd(animation: Animator) {
                    onDeletedAnimationCompleted.invoke(
                    )
                }

                // Cancellation reports completion too, so the caller is notified even when the
                // animation is interrupted.
                override fun onAnimationCancel(animation: Animator) {
                    onDeletedAnimationCompleted.invoke()
                }

                override fun onAnimationRepeat(animation: Animator) = Unit
            })
        }
        animatorSet.start()
    }

    fun measureItemHeight() {
        // The listener is registered on every bind, and each time it runs, the measured height
        // replaces the stored one.
        itemBinding.root.addOnLaidOutListener { measuredView ->
            setMeasuredHeight(measuredView.measuredHeight)
        }
    }

    /*
        restoring changes on the current item,
        does nothing by default
     */
    open fun restoreState(bundle: Bundle) = Unit

    /**
     * Can also be called directly, and the next layout callback overwrites the value.
     */
    fun setMeasuredHeight(measuredHeight: Int) {
        this.measuredHeight = measuredHeight
    }
}
