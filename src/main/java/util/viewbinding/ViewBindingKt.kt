/*
 * Property delegates that look a view up by id on first access, from a View, from a Fragment's
 * root view or from a ViewHolder's itemView. Each delegate caches the view it found. When the id
 * is absent, or a fragment has no view, reading the property throws IllegalStateException.
 */
package util.viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Represents the view fetching strategy.
 */
private typealias ViewFinder<T> = (thisRef: T, id: Int) -> View?

/**
 * A [ReadOnlyProperty] that fetches views with the use of [View.findViewById].
 */
fun <V : View> View.bindView(id: Int): ReadOnlyProperty<View, V> {
    return createBindingProperty(id, viewFinder)
}

/**
 * A [ReadOnlyProperty] that fetches views from the [Fragment.getView].
 */
fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> {
    // Read this only while the fragment has a view; before that, fragment.view is null and the
    // lookup reports the id as not found.
    return createBindingProperty(id, fragmentViewFinder)
}

/**
 * A [ReadOnlyProperty] that fetches views from the [RecyclerView.ViewHolder.itemView].
 */
fun <V : View> RecyclerView.ViewHolder.bindView(
    id: Int
): ReadOnlyProperty<RecyclerView.ViewHolder, V> {
    return createBindingProperty(id, holderViewFinder)
}

/**
 * Each getter returns a fresh lambda that ignores its receiver and searches the thisRef passed in
 * by the delegate.
 */
private val View.viewFinder: ViewFinder<View>
    get() = { view, id -> view.findViewById<View>(id) }

private val Fragment.fragmentViewFinder: ViewFinder<Fragment>
    get() = { fragment, id -> fragment.view?.findViewById<View>(id) }

private val RecyclerView.ViewHolder.holderViewFinder: ViewFinder<RecyclerView.ViewHolder>
    get() = { holder, id -> holder.itemView.findViewById<View>(id) }

@Suppress("UNCHECKED_CAST")
private fun <T : Any, V : View> createBindingProperty(
    id: Int,
    viewFinder: ViewFinder<T>
): LazyViewProperty<T, V> {
    // The cast to V is unchecked, so a view of another type fails where the property value is
    // used, not here.
    return LazyViewProperty { thisRef, property ->
        viewFinder(thisRef, id) as V?
            ?: throwViewNotFound(id, property)
    }
}

/**
 * Returns Nothing, so the elvis above type-checks as V.
 */
private fun throwViewNotFound(id: Int, property: KProperty<*>): Nothing {
    throw IllegalStateException("View ID $id for '${property.name}' not found.")
}
