/*
 * Resolves theme attributes with reference following enabled, returning null instead of a value
 * when the attribute is not found in the theme.
 */
package util.extensions

import android.content.res.Resources
import android.util.TypedValue

fun Resources.Theme.resolveAttributeToDimensionPixelSizeOrNull(attr: Int): Int? {
    val typedValue = TypedValue()
    if (this.resolveAttribute(attr, typedValue, true)) {
        // Converts the resolved complex dimension, such as a dp value, to whole pixels for the
        // current display metrics.
        return TypedValue.complexToDimensionPixelSize(
            typedValue.data,
            this.resources.displayMetrics
        )
    }
    return null
}

fun Resources.Theme.resolveAttributeToColorOrNull(attr: Int): Int? {
    val typedValue = TypedValue()
    return if (this.resolveAttribute(attr, typedValue, true)) {
        // Returns the raw data word, which is a usable colour only when the attribute holds a
        // colour.
        typedValue.data
    } else {
        null
    }
}
