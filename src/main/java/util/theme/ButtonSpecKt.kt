/*
 * Copies a button spec onto a MaterialButton; a null icon or click action clears the previous one,
 * so a reused button keeps neither.
 */
package util.theme

import com.google.android.material.button.MaterialButton
import util.state2.EmeraldButtonSpec

fun MaterialButton.setButtonSpec(buttonSpec: EmeraldButtonSpec) {
    setText(buttonSpec.text)
    setContentDescription(buttonSpec.contentDescription)
    buttonSpec.iconResId?.let {
        setIconResource(it)
    } ?: setIcon(null)
    buttonSpec.onClickAction?.let { onClickAction ->
        setOnClickListener { onClickAction() }
    } ?: setOnClickListener(null)
}
