package util.theme

import android.content.res.Resources
import android.util.TypedValue

/**
 * Resolves a theme attribute to its value.
 */
fun Resources.Theme.getThemeAttributeValue(attr: Int, resolveRefs: Boolean = true): Int {
    val value = TypedValue()
    resolveAttribute(attr, value, resolveRefs)
    return value.data
}
