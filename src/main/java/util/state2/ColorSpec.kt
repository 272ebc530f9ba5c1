/*
 * Describes a color source as a raw color int, a color resource, a theme attribute or a drawable
 * resource id; the Empty case can only be referenced inside the module.
 */
package util.state2

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

sealed class ColorSpec {

    data class Color(
        val color: Int
    ) : ColorSpec()

    data class ColorResource(
        @ColorRes
        val colorResId: Int
    ) : ColorSpec()

    data class ThemeAttribute(
        @AttrRes
        val attrResId: Int
    ) : ColorSpec()

    data class DrawableResource(
        @DrawableRes
        val drawableResId: Int
    ) : ColorSpec()

    internal object Empty : ColorSpec()
}
