/*
 * Kept as a container's tag; the layout calls dismiss on the view fading in and reveal on the one
 * fading out.
 */
package com.calrinor.nl.emerald.widgets.contentstate

import android.view.View

internal interface ContentStateHandler {

    fun dismiss(view: View)
    fun reveal(view: View)
}
