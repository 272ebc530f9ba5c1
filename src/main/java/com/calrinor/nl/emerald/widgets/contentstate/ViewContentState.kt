/*
 * Shows and hides any content container and toggles nested scrolling on its first visible scroll
 * view. dismiss may turn on layout transitions, announces the configured text and shows the
 * container. reveal turns nested scrolling off and hides it. Unlike the other handlers, it accepts
 * any View without a type check.
 */
package com.calrinor.nl.emerald.widgets.contentstate

import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import util.state2.UiText
import util.theme.announceForAccessibility
import util.theme.enableLayoutTransitions
import util.theme.firstViewOrNull
import util.extensions.show
import util.extensions.hide

internal class ViewContentState(private val config: Config) : ContentStateHandler {

    override fun dismiss(container: View) {
        if (config.isChildLayoutTransitionsEnabled) {
            (container as? ViewGroup)?.enableLayoutTransitions()
        }

        container.run {
            announceForAccessibility(config.announcement)
            applyNestedScrolling(true)
            show()
        }
    }

    override fun reveal(container: View) {
        container.run {
            applyNestedScrolling(false)
            hide()
        }
    }

    /**
     * Only a ViewGroup is searched. A plain View, or one where firstViewOrNull finds no visible
     * ScrollView or NestedScrollView, leaves nested scrolling unchanged.
     */
    private fun View.applyNestedScrolling(enabled: Boolean) {
        (this as? ViewGroup)
            ?.firstViewOrNull(ScrollableFilter)
            ?.run { isNestedScrollingEnabled = enabled }
    }

    data class Config(
        val isChildLayoutTransitionsEnabled: Boolean,
        val announcement: UiText
    )

    // Matches a visible scroll container.
    private object ScrollableFilter : (View) -> Boolean {
        override fun invoke(it: View): Boolean {
            return it.visibility == View.VISIBLE && (it is ScrollView || it is NestedScrollView)
        }
    }
}
