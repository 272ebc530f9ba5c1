/*
 * Inflates the tooltip layout under the Emerald day/night theme into a new FrameLayout that clips
 * neither its children nor its padding, for use as the popup's content view.
 */
package com.calrinor.nl.emerald.widgets.tooltip

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.calrinor.nl.mobile.payments.R
import util.theme.usingEmeraldDayNightTheme

internal object TooltipViewFactory {
    fun createView(context: Context): View = inflate(context)

    private fun inflate(context: Context): View {
        val themedContext = context.usingEmeraldDayNightTheme()
        val inflater = LayoutInflater.from(context.usingEmeraldDayNightTheme())
        val rootLayout = FrameLayout(themedContext).apply {
            clipToPadding = false
            clipChildren = false
        }
        // Passing rootLayout as the parent attaches the inflated layout to it, so this returns the
        // FrameLayout itself rather than the layout's own root.
        return inflater.inflate(R.layout.emerald_tooltip, rootLayout)
    }
}
