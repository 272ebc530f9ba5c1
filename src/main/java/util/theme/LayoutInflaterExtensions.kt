/*
 * Clones an inflater onto a theme-wrapped context so the views it inflates get that theme, while
 * the original inflater keeps its context.
 */
package util.theme

import android.view.LayoutInflater

fun LayoutInflater.usingEmeraldDayNightTheme(): LayoutInflater =
    cloneInContext(context.usingEmeraldDayNightTheme())

fun LayoutInflater.usingEmeraldTheme(): LayoutInflater =
    cloneInContext(context.usingEmeraldTheme())

fun LayoutInflater.usingTheme(themeId: Int): LayoutInflater =
    cloneInContext(context.usingTheme(themeId))
