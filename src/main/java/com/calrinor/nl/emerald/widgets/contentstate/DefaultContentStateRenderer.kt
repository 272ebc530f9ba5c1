/*
 * Shows and hides a content-state overlay inside a container view, using one Config fixed at
 * construction. dismiss binds that config to the container's child views, announces the text,
 * turns on nested scrolling and shows the container. reveal pauses the image animation, turns
 * nested scrolling off and hides the container. Each child is looked up by id through
 * requireNotNull, so a missing id throws IllegalArgumentException.
 */
package com.calrinor.nl.emerald.widgets.contentstate

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.calrinor.nl.mobile.payments.R.id as ViewIds
import util.state2.ColorSpec
import util.state2.ImageSpec
import util.state2.EmeraldTextViewSpec
import util.state2.UiText
import util.theme.announceForAccessibility
import util.theme.setBackground
import util.theme.enableLayoutTransitions
import util.theme.hide
import util.theme.setImage
import util.theme.setText
import util.theme.setTextColor
import util.extensions.show
import util.theme.showUnless

class DefaultContentStateRenderer(private val config: Config) : ContentStateHandler {

    override fun dismiss(container: View) {
        with(container) {
            // Transitions are enabled before any child visibility changes below.
            if (config.isChildLayoutTransitionsEnabled) {
                requireNotNull(findViewById<ViewGroup>(ViewIds.contentStateLayout)).enableLayoutTransitions()
            }
            // The announcement happens before the views are bound, using the same config on every
            // call.
            announceForAccessibility(config.announcement)
            setBackground(config.background)
            requireNotNull(findViewById<LottieAnimationView>(ViewIds.contentStateImage))
                .bindImage(config.image)
            requireNotNull(findViewById<TextView>(ViewIds.contentStateTitle)).apply {
                setText(config.titleSpec.text)
                setTextColor(config.titleSpec.textColor)
                // The title is hidden only for EmptyText. Any other UiText stays visible, even if
                // it resolves to blank.
                showUnless { config.titleSpec.text is UiText.EmptyText }
            }
            requireNotNull(findViewById<TextView>(ViewIds.contentStateSubtitle)).apply {
                setText(config.subtitleSpec.text)
                setTextColor(config.subtitleSpec.textColor)
                showUnless { config.subtitleSpec.text is UiText.EmptyText }
            }
            // Nested scrolling is on while the overlay shows, and reveal turns it back off.
            setNestedScrolling(true)
            show()
        }
    }

    override fun reveal(container: View) {
        with(container) {
            // Pausing, rather than cancelling, keeps the animation's current progress.
            requireNotNull(findViewById<LottieAnimationView>(ViewIds.contentStateImage)).pauseAnimation()
            setNestedScrolling(false)
            hide()
        }
    }

    private fun View.setNestedScrolling(enabled: Boolean) {
        isNestedScrollingEnabled = enabled
    }

    /**
     * The image is set even for Empty, and only then does visibility follow whether the spec is
     * Empty.
     */
    private fun LottieAnimationView.bindImage(image: ImageSpec) {
        setImage(image)
        val isEmpty = image is ImageSpec.Empty
        if (isEmpty) {
            hide()
        } else {
            show()
        }
    }

    /**
     * The fields mirror the Error and Empty visuals without the buttons. Because one instance is
     * fixed per renderer, every dismiss call rebinds identical values.
     */
    data class Config(
        val isChildLayoutTransitionsEnabled: Boolean,
        val background: ColorSpec,
        val image: ImageSpec,
        val titleSpec: EmeraldTextViewSpec,
        val subtitleSpec: EmeraldTextViewSpec,
        val announcement: UiText
    )
}
