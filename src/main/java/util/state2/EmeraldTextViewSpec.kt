/*
 * Pairs a UiText with its color, which defaults to the theme's defaultTextColor attribute.
 */
package util.state2

import com.calrinor.nl.mobile.payments.R

data class EmeraldTextViewSpec(
    val text: UiText,
    val textColor: ColorChoice = ColorChoice.ThemeAttribute(R.attr.defaultTextColor),
)
