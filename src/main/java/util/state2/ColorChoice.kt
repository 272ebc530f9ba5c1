/*
 * Describes a color as a raw color int, a color resource id or a theme attribute id; Empty can
 * only be referenced inside the module.
 */
package util.state2

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes

sealed class ColorChoice {

    data class Color(
        val color: Int
    ) : ColorChoice()

    data class ColorResource(
        @ColorRes
        val colorResId: Int
    ) : ColorChoice()

    data class ThemeAttribute(
        @AttrRes
        val attrResId: Int
    ) : ColorChoice()

    internal object Empty : ColorChoice()
}
