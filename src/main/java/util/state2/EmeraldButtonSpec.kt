/*
 * Describes a button whose content description defaults to its text; it is actionable only with a
 * click action and text that isn't UiText.EmptyText.
 */
package util.state2

import androidx.annotation.DrawableRes

data class EmeraldButtonSpec(
    val text: UiText,
    val contentDescription: UiText = text,
    @DrawableRes
    val iconResId: Int? = null,
    val onClickAction: (() -> Unit)? = null,
) {
    val isActionable: Boolean
        get() = onClickAction != null && text !is UiText.EmptyText
}
