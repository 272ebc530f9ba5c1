/*
 * Wraps a context in a theme overlay, reports whether the system night mode is on, and checks that
 * a context's theme sets the Emerald marker attribute.
 */
@file:JvmName("EmeraldThemeContext")

package util.theme

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.view.ContextThemeWrapper
import com.calrinor.nl.mobile.payments.R.attr as Attrs
import com.calrinor.nl.mobile.payments.R.style as ThemeIds

fun Context.usingEmeraldDayNightTheme() = usingTheme(ThemeIds.Theme_Emerald_DayNight)

fun Context.usingEmeraldTheme() = usingTheme(ThemeIds.Theme_Emerald)

/**
 * Returns a new wrapper on each call; the base context is left unchanged.
 */
fun Context.usingTheme(themeId: Int): Context =
    ContextThemeWrapper(this, themeId)

/**
 * Masks uiMode down to its night bits, so only night-yes gives true.
 */
fun Context.isNightModeOn() =
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

/**
 * Returns this context, but if it is not using the Emerald theme an exception will be thrown.
 */
fun Context.requireEmeraldTheme() = this.apply {
    // Zero, including an attribute the theme does not resolve, means not Emerald.
    if (theme.getThemeAttributeValue(Attrs.isEmeraldTheme) == 0) {
        throw RuntimeException(
            "Context is not using Emerald theme. Set the theme on your Activity, decorate the layout " +
                    "inflater of your Fragment using extension functions or apply a theme overlay in " +
                    "your view parent."
        )
    }
}
