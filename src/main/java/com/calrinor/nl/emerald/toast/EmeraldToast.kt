package com.calrinor.nl.emerald.toast

import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar
import util.state2.Dimension
import util.state2.UiText

/**
 * Short message shown above an anchor view of the screen.
 */
object EmeraldToast {

    sealed class Position {
        /**
         * Shows the toast above [anchor], raised by [offset].
         */
        class Anchored(val anchor: View, val offset: Dimension) : Position()
    }

    enum class Type { SUCCESS, INFO }

    @JvmStatic
    fun make(context: Context, text: UiText, position: Position, type: Type): Snackbar =
        when (position) {
            is Position.Anchored -> Snackbar.make(position.anchor, text.resolve(context), Snackbar.LENGTH_LONG)
                .setAnchorView(position.anchor)
                .apply { view.translationY = -position.offset.toPixels(context.resources).toFloat() }
        }
}
