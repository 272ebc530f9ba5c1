/*
 * Read-only delegate that runs initializer on the first read and returns the cached value
 * afterwards, with no locking.
 */
package util.viewbinding

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Lazy property implementation for binding views.
 */
internal class LazyViewProperty<in T : Any, out V>(
    private val initializer: (thisRef: T, property: KProperty<*>) -> V
) : ReadOnlyProperty<T, V> {
    /**
     * Used as a sentinel instead of null, so a null result from initializer is still cached.
     */
    private object UninitializedValue

    private var value: Any? = UninitializedValue

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: T, property: KProperty<*>): V {
        if (value == UninitializedValue) {
            value = initializer(thisRef, property)
        }
        return value as V
    }
}
