package util.state2

import util.design.R

/**
 * Without a textColor, the theme attribute defaultTextColor is used.
 */
data class EmeraldTextViewSpec(
    val text: UiText,
    val textColor: ColorChoice = ColorChoice.ThemeAttribute(R.Attrs.defaultTextColor),
)
