/*
 * Full-screen error state view. On construction it reads the ErrorState XML attributes into an
 * image, a title, a subtitle and two button specs. It applies each one through the same public
 * setters that callers use later, then announces a message for accessibility. Each setter writes
 * into one view of the inflated binding and shows or hides that view based on the spec, so XML
 * setup and runtime updates follow the same visibility rules. Click handlers and the toolbar close
 * action are set separately from the specs.
 */
package com.calrinor.nl.emerald.widgets.contentstate.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.MaterialToolbar
import util.binding3.EmeraldContentStateErrorBinding
import com.calrinor.nl.mobile.payments.R.attr as Attrs
import com.calrinor.nl.mobile.payments.R.styleable as Styleable
import com.calrinor.nl.mobile.payments.R.id as ViewIds
import util.state2.EmeraldButtonSpec
import util.state2.ColorChoice
import util.state2.ImageSpec
import util.state2.EmeraldTextViewSpec
import util.state2.UiText
import util.theme.announceForAccessibility
import util.theme.setButtonSpec
import util.theme.enableLayoutTransitions
import util.theme.getThemeAttributeValue
import util.theme.hide
import util.theme.requireEmeraldTheme
import util.theme.setImage
import util.theme.setText
import util.theme.setTextColor
import util.extensions.show
import util.theme.showUnless

class EmeraldErrorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with a LayoutInflater built from the context returned by requireEmeraldTheme(), so
     * the inflated views resolve attributes against that context's theme.
     */
    private val binding = EmeraldContentStateErrorBinding.inflate(
        LayoutInflater.from(context.requireEmeraldTheme()), this
    )

    init {
        // No default style attribute or resource is passed, so only values set on the view's XML
        // tag or its style attribute are read. apply returns the TypedArray, so recycle runs on it
        // once all values are taken.
        context.requireEmeraldTheme().theme.obtainStyledAttributes(
            attrs, Styleable.ErrorState, 0, 0
        ).apply {
            // If either drawable or animation value is set, update the image
            val image = getResourceId(Styleable.ErrorState_ee_state_image, NO_ID)
            if (image != NO_ID) {
                // The same resource id counts as a drawable when the attribute resolves to one,
                // and is otherwise passed on as a Lottie animation resource.
                val imageSpec = if (getDrawable(Styleable.ErrorState_ee_state_image) != null) {
                    ImageSpec.DrawableResource(image)
                } else {
                    ImageSpec.LottieAnimation(image)
                }
                setImage(imageSpec)
            }

            // Title text and color
            val title = getString(Styleable.ErrorState_ee_state_title)?.let { UiText.PlainText(it) } ?: UiText.EmptyText
            // Without an explicit color, the title takes colorOnSurface from the context's theme,
            // wrapped as ColorChoice.Color so setTitle handles both cases alike.
            val titleColor = getColor(
                Styleable.ErrorState_ee_state_title_color, context.theme.getThemeAttributeValue(Attrs.colorOnSurface)
            )
            setTitle(EmeraldTextViewSpec(title, ColorChoice.Color(titleColor)))

            // Subtitle text and color
            val subtitle = getString(Styleable.ErrorState_ee_state_subtitle)?.let { UiText.PlainText(it) } ?: UiText.EmptyText
            val subtitleColor = getColor(
                Styleable.ErrorState_ee_state_subtitle_color, context.theme.getThemeAttributeValue(Attrs.colorOnSurface)
            )
            setSubtitle(EmeraldTextViewSpec(subtitle, ColorChoice.Color(subtitleColor)))

            // Primary action button, with an icon when one is set
            val primaryContentDescription = getString(Styleable.ErrorState_ee_state_primary_action_content_description)?.let { UiText.PlainText(it) } ?: UiText.EmptyText
            var primaryText = getString(Styleable.ErrorState_ee_state_primary_action_text)?.let { UiText.PlainText(it) } ?: UiText.EmptyText
            val primaryIcon = getResourceId(Styleable.ErrorState_ee_state_primary_action_icon, NO_ID)
            // XML can only supply a no-op click action; real handlers are attached afterwards
            // through setPrimaryButtonOnClickListener and setSecondaryButtonOnClickListener.
            val onClick = {}

            // The icon overload is used only when an icon id is set. Otherwise EmeraldButtonSpec keeps
            // its default icon.
            val primaryButtonSpec = if (primaryIcon != NO_ID) {
                EmeraldButtonSpec(primaryText, primaryContentDescription, primaryIcon, onClick)
            } else {
                EmeraldButtonSpec(primaryText, primaryContentDescription, onClickAction = onClick)
            }
            // Whether the button ends up visible is decided inside setButtonSpecPrimary from
            // isActionable, not here.
            setButtonSpecPrimary(primaryButtonSpec)

            // Secondary action button, with an icon when one is set
            val secondaryContentDescription =
                getString(Styleable.ErrorState_ee_state_secondary_action_content_description)?.let { UiText.PlainText(it) } ?: UiText.EmptyText
            val secondaryText = getString(Styleable.ErrorState_ee_state_secondary_action_text)?.let { UiText.PlainText(it) } ?: UiText.EmptyText
            val secondaryIcon = getResourceId(Styleable.ErrorState_ee_state_secondary_action_icon, NO_ID)
            val onClickSecondary = {}

            val secondaryButtonSpec = if (secondaryIcon != NO_ID) {
                EmeraldButtonSpec(secondaryText, secondaryContentDescription, secondaryIcon, onClickSecondary)
            } else {
                EmeraldButtonSpec(secondaryText, secondaryContentDescription, onClickAction = onClickSecondary)
            }
            setButtonSpecSecondary(secondaryButtonSpec)

            // Announcement falls back to the title
            val announcement = getString(Styleable.ErrorState_ee_state_announcement)?.let { UiText.PlainText(it) } ?: title
            // With neither announcement nor title set, this announces UiText.EmptyText.
            announceForAccessibility(announcement)
        }.recycle()
    }

    fun setImage(image: ImageSpec) {
        applyImage(binding.imgErrorContentStateErrorAnimation, image)
    }

    fun setTitle(titleSpec: EmeraldTextViewSpec) {
        with(binding.titleText) {
            setText(titleSpec.text)
            setTextColor(titleSpec.textColor)
            // Visibility depends on the EmptyText type, not the string content: an attribute set
            // to an empty string becomes PlainText(""), which is not EmptyText.
            showUnless { titleSpec.text is UiText.EmptyText }
        }
    }

    fun setSubtitle(subtitleSpec: EmeraldTextViewSpec) {
        with(binding.subtitleText) {
            setText(subtitleSpec.text)
            setTextColor(subtitleSpec.textColor)
            showUnless { subtitleSpec.text is UiText.EmptyText }
        }
    }

    /**
     * The primary spec drives backButton. A non-actionable spec clears the listener before hiding,
     * so a listener attached earlier is lost; call setPrimaryButtonOnClickListener after setting
     * the spec.
     */
    fun setButtonSpecPrimary(buttonSpec: EmeraldButtonSpec) {
        binding.backButton.run {
            if (buttonSpec.isActionable) {
                setButtonSpec(buttonSpec)
                show()
            } else {
                setOnClickListener(null)
                hide()
            }
        }
    }

    fun setPrimaryButtonOnClickListener(onClick: () -> Unit) {
        // Replaces whatever listener is on backButton but leaves visibility untouched, so a hidden
        // button stays hidden.
        binding.backButton.setOnClickListener { onClick() }
    }

    /**
     * Same rules as setButtonSpecPrimary, applied to actionButton; pair it with
     * setSecondaryButtonOnClickListener called afterwards.
     */
    fun setButtonSpecSecondary(buttonSpec: EmeraldButtonSpec) {
        binding.actionButton.run {
            if (buttonSpec.isActionable) {
                setButtonSpec(buttonSpec)
                show()
            } else {
                setOnClickListener(null)
                hide()
            }
        }
    }

    fun setSecondaryButtonOnClickListener(onClick: () -> Unit) {
        binding.actionButton.setOnClickListener { onClick() }
    }

    /**
     * Null hides the whole app bar; otherwise the app bar is shown and the toolbar inside it gets
     * the action as its click listener. requireNotNull throws IllegalArgumentException if no view
     * with the toolbar id exists under the app bar.
     */
    fun setToolbarCloseAction(action: (() -> Unit)?) {
        binding.appBar.run {
            if (action == null) {
                hide()
            } else {
                show()
                requireNotNull(findViewById<MaterialToolbar>(ViewIds.toolbar)).setOnClickListener { action() }
            }
        }
    }

    /**
     * With nested scrolling off, the scroll view stops dispatching nested scroll events to its
     * CoordinatorLayout ancestors, so their scroll-driven behaviors stop reacting; the content
     * itself still scrolls.
     */
    fun setScrollingEnabled(enabled: Boolean) {
        binding.btnEmeraldContentStateErrorScrollView.isNestedScrollingEnabled = enabled
    }

    fun hideContent() {
        binding.emeraldContentStateErrorContent.enableLayoutTransitions()
        (binding.root as ViewGroup).enableLayoutTransitions()
    }

    fun playAnimation() {
        binding.imgErrorContentStateErrorAnimation.playAnimation()
    }

    /**
     * ImageSpec.Empty hides the view after it is passed to setImage; every other spec makes the
     * view visible.
     */
    private fun applyImage(view: LottieAnimationView, image: ImageSpec) {
        view.setImage(image)
        if (image is ImageSpec.Empty) view.hide() else view.show()
    }
}
