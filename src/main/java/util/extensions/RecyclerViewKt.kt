/*
 * Adds a divider decoration built from a drawable resource, either the standard
 * DividerItemDecoration or SimpleDividerDecoration.
 */
package util.extensions

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import util.decoration2.SimpleDividerDecoration

/**
 * Each call adds another decoration, so calling it repeatedly stacks dividers.
 */
fun RecyclerView.setDivider(
    @DrawableRes drawableRes: Int,
    orientation: Int = DividerItemDecoration.VERTICAL,
    useDefaultDivider: Boolean = true
) {
    val drawable = ContextCompat.getDrawable(context, drawableRes)
    // If the drawable cannot be resolved, nothing is added.
    if (drawable != null) {
        if (useDefaultDivider) {
            // The orientation is used only on this path.
            val divider = DividerItemDecoration(context, orientation)
            divider.setDrawable(drawable)
            addItemDecoration(divider)
        } else {
            addItemDecoration(SimpleDividerDecoration(drawable))
        }
    }
}
