package util.navigation6

import android.os.Bundle

/**
 * [BundleFactory] is an interface indicating that a class can be used to create an [Bundle] given a
 * payload.
 *
 * @param T The type of payload to use for constructing the bundle.
 */
interface BundleFactory<in T> {
    /**
     * The payload may be null, and so may the returned bundle.
     */
    fun createBundle(payload: T): Bundle
}
