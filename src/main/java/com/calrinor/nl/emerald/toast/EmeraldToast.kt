package com.calrinor.nl.emerald.toast

import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar
import util.state2.UiText

/**
 * Short message shown above an anchor view of the screen.
 */
object EmeraldToast {

    sealed class Action {
        /**
         * Shows the toast above [anchor].
         */
        class Default(val anchor: View) : Action()
    }

    enum class Type { SUCCESS, INFO }

    enum class Length(val duration: Int) {
        SHORT(Snackbar.LENGTH_SHORT),
        LONG(Snackbar.LENGTH_LONG)
    }

    @JvmStatic
    fun make(context: Context, text: UiText, action: Action, type: Type, length: Length): Snackbar =
        when (action) {
            is Action.Default -> Snackbar.make(action.anchor, text.resolve(context), length.duration)
                .setAnchorView(action.anchor)
        }
}
