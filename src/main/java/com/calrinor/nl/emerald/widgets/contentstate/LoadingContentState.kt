/*
 * Shows and hides an EmeraldLoadingLayout that holds a loading image and a title with a timeout.
 * dismiss applies LoadingConfig, turns on nested scrolling for the container and shows it. reveal
 * pauses the Lottie loader, turns off nested scrolling and hides the container. Only dismiss
 * checks the container type.
 */
package com.calrinor.nl.emerald.widgets.contentstate

import android.view.View
import android.view.ViewGroup
import com.calrinor.nl.emerald.widgets.contentstate.layouts.EmeraldLoadingLayout
import com.airbnb.lottie.LottieAnimationView
import util.state2.ColorSpec
import util.state2.ImageSpec
import util.state2.EmeraldTextViewSpec
import util.state2.UiText
import util.theme.announceForAccessibility
import util.theme.setBackground
import util.theme.enableLayoutTransitions
import util.extensions.show
import util.extensions.hide
import com.calrinor.nl.mobile.payments.R.id as ViewIds

internal class LoadingContentState(private val config: LoadingConfig) : ContentStateHandler {

    override fun dismiss(container: View) {
        val layout = (container as? EmeraldLoadingLayout)
                ?: throw IllegalArgumentException("LoadingContentState is only designed to handle EmeraldLoadingLayout")

        if (config.childLayoutTransitionsEnabled) {
            // requireNotNull throws IllegalArgumentException when no view with the
            // loadingContainer id is found, so a missing container fails loudly instead of quietly
            // skipping transitions.
            requireNotNull(container.findViewById<ViewGroup>(ViewIds.loadingContainer)).enableLayoutTransitions()
        }
        container.run {
            announceForAccessibility(config.announcement)
            setBackground(config.background)
            layout.setImage(config.image)
            layout.showTitle(config.titleSpec, config.timeout)
            applyNestedScrolling(true)
            show()
        }
    }

    override fun reveal(container: View) {
        // The loader is found by id, not through the layout, so this works on any container that
        // holds that view; it throws if the view is absent.
        requireNotNull(container.findViewById<LottieAnimationView>(ViewIds.img_emerald_content_state_loader_animation)).pauseAnimation()
        container.run {
            applyNestedScrolling(false)
            hide()
        }
    }

    /**
     * Sets the flag on the container itself, unlike ViewContentState, which sets it on a child
     * scroll view.
     */
    private fun View.applyNestedScrolling(enabled: Boolean) {
        isNestedScrollingEnabled = enabled
    }

    class LoadingConfig(
        val childLayoutTransitionsEnabled: Boolean,
        val background: ColorSpec,
        val image: ImageSpec,
        val titleSpec: EmeraldTextViewSpec,
        val announcement: UiText,
        val timeout: Long
    )
}
