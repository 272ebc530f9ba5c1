/*
 * Resource helpers for optional string ids and for detecting large screens.
 */
@file:JvmName("ResourcesKt")

package util.extensions

import android.content.res.Configuration
import android.content.res.Resources

/**
 * A null or 0 id returns an empty string instead of a lookup that would throw.
 */
fun Resources.getStringOrEmpty(id: Int?) = if (id != null && id != 0) {
    this.getString(id)
} else ""

fun Resources?.hasLargeScreen() = if (this != null) {
    // XLARGE screens count directly, smaller screens only as a tablet, and null resources give
    // false.
    configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK > Configuration.SCREENLAYOUT_SIZE_LARGE || isNormalSizeTablet()
} else false

private fun Resources.isNormalSizeTablet(): Boolean {
    val configuration = this.configuration
    // Example: a NORMAL size class with smallest width 600dp counts as a tablet.
    return configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK <= Configuration.SCREENLAYOUT_SIZE_LARGE && configuration.smallestScreenWidthDp >= 600
}
