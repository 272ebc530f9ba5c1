/*
 * Renders UiText and ColorChoice values into a TextView, resolving string, plural and color
 * resources through the view's resources and theme.
 */
package util.theme

import android.text.method.LinkMovementMethod
import android.widget.TextView
import util.state2.ColorChoice
import util.state2.UiText

fun TextView.setText(text: UiText) {
    // Arguments are spread as format args; a plural's quantity picks the form but is formatted
    // only if it is also among the arguments.
    when (text) {
        is UiText.EmptyText -> setText(null)
        is UiText.PlainText -> setText(text.text)
        is UiText.StringResourceText -> setText(
            resources.getString(
                text.stringResId,
                *text.arguments.toTypedArray()
            )
        )
        is UiText.PluralResourceText -> setText(
            resources.getQuantityString(
                text.pluralResId,
                text.quantity,
                *text.arguments.toTypedArray()
            )
        )
        is UiText.PlainWithLinksText -> {
            setText(text.text)
            // Links respond to taps only once this is set, and later calls with other UiText cases
            // leave it in place.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
}

fun TextView.setTextColor(color: ColorChoice) {
    when (color) {
        is ColorChoice.Empty -> setTextColor(null)
        is ColorChoice.Color -> setTextColor(color.color)
        is ColorChoice.ColorResource -> setTextColor(resources.getColor(color.colorResId, context.theme))
        is ColorChoice.ThemeAttribute -> setTextColor(context.theme.getThemeAttributeValue(color.attrResId))
    }
}
