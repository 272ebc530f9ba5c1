/*
 * Maps each ColorChoice case to an ImageView color filter: Empty clears it, and resource and
 * theme-attribute colors resolve against the view's theme.
 */
package util.theme

import android.graphics.ColorFilter
import android.widget.ImageView
import util.state2.ColorChoice

fun ImageView.setTint(color: ColorChoice) {
    when (color) {
        is ColorChoice.Empty -> setColorFilter(null as ColorFilter?)
        is ColorChoice.Color -> setColorFilter(color.color)
        is ColorChoice.ColorResource -> setColorFilter(resources.getColor(color.colorResId, context.theme))
        is ColorChoice.ThemeAttribute -> setColorFilter(context.theme.getThemeAttributeValue(color.attrResId))
    }
}
