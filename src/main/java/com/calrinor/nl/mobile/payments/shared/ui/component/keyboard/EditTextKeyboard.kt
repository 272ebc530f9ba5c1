package com.calrinor.nl.mobile.payments.shared.ui.component.keyboard

import android.widget.EditText
import kotlin.math.max

/**
 * Interface for a keyboard that inserts digits into an EditText field.
 */
interface EditTextKeyboard : OnKeyDownListener {
    val editText: EditText?

    /**
     * Event: digit button pressed. Adds [digit] to the editText.
     */
    override fun onDigit(digit: Char) {
        editText?.let {
            val startSelection = max(it.selectionStart, 0)
            val endSelection = max(it.selectionEnd, 0)
            it.text.replace(minOf(startSelection, endSelection), max(startSelection, endSelection), digit.toString())
        }
    }

    /**
     * Event: delete button pressed. Removes the char _before_ the cursor
     * from the editText, or if there is a selection, removes the selection.
     */
    override fun onDelete() {
        editText?.apply {
            if (selectionStart != selectionEnd) {
                val startSelection = max(selectionStart, 0)
                val endSelection = max(selectionEnd, 0)
                text.replace(minOf(startSelection, endSelection), max(startSelection, endSelection), "")
            } else if (selectionStart > 0) {
                text.delete(selectionStart - 1, selectionStart)
            }
        }
    }

    /**
     * Event: custom button pressed. Do nothing by default.
     */
    override fun onCustomKey() {
        // Do nothing.
    }
}
