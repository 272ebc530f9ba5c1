/*
 * Fills an EmeraldErrorLayout from one Config and shows it, or plays its animation and hides it.
 * dismiss sets the announcement, background, image, title, subtitle, both buttons and the toolbar
 * close action, then enables scrolling and shows the view. reveal plays the layout animation,
 * disables scrolling and hides the view. Both methods reject any container that is not an
 * EmeraldErrorLayout.
 */
package com.calrinor.nl.emerald.widgets.contentstate

import android.view.View
import com.calrinor.nl.emerald.widgets.contentstate.layouts.EmeraldErrorLayout
import util.state2.EmeraldButtonSpec
import util.state2.ColorSpec
import util.state2.ImageSpec
import util.state2.EmeraldTextViewSpec
import util.state2.UiText
import util.theme.announceForAccessibility
import util.theme.setBackground
import util.extensions.show
import util.extensions.hide

internal class ErrorContentState(private val config: Config) : ContentStateHandler {

    override fun dismiss(container: View) {
        // A failed safe cast becomes an IllegalArgumentException with a clear message rather than
        // a ClassCastException, so a wrongly wired container fails at once.
        val layout = (container as? EmeraldErrorLayout)
            ?: throw IllegalArgumentException("ErrorContentState is only designed to handle EmeraldErrorLayout")

        if (config.isChildLayoutTransitionsEnabled) {
            layout.hideContent()
        }
        // Inside run the container is the receiver, so announceForAccessibility, setBackground and
        // show act on the container itself; layout is the same object seen as EmeraldErrorLayout.
        container.run {
            announceForAccessibility(config.announcement)
            setBackground(config.background)
            layout.setImage(config.image)
            layout.setTitle(config.titleSpec)
            layout.setSubtitle(config.subtitleSpec)
            layout.setButtonSpecPrimary(config.buttonSpecPrimary)
            layout.setButtonSpecSecondary(config.buttonSpecSecondary)
            layout.setToolbarCloseAction(config.toolbarCloseAction)
            layout.setScrollingEnabled(true)
            show()
        }
    }

    override fun reveal(container: View) {
        val layout = (container as? EmeraldErrorLayout)
            ?: throw IllegalArgumentException("ErrorContentState is only designed to handle the EmeraldErrorLayout")
        layout.playAnimation()
        layout.setScrollingEnabled(false)
        layout.hide()
    }

    data class Config(
        val isChildLayoutTransitionsEnabled: Boolean,
        val background: ColorSpec,
        val image: ImageSpec,
        val titleSpec: EmeraldTextViewSpec,
        val subtitleSpec: EmeraldTextViewSpec,
        val announcement: UiText,
        val buttonSpecPrimary: EmeraldButtonSpec,
        val buttonSpecSecondary: EmeraldButtonSpec,
        val toolbarCloseAction: (() -> Unit)?
    )
}
