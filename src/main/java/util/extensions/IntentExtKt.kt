/*
 * Adds a Parcelable extra and returns the same intent for chaining.
 */
package util.extensions

import android.content.Intent
import android.os.Parcelable

inline fun Intent.putParcelablelExtra(name: String, value: Parcelable): Intent {
    return putExtra(name, value)
}
