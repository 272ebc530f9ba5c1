/*
 * Exposes the current orientation value from a Context's resource configuration.
 */
package util.extensions

import android.content.Context

val Context.orientation
    get() = resources.configuration.orientation
