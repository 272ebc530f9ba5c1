/*
 * Exposes a ViewGroup's children as an iterator and a lazy sequence that read the live child list
 * by index. Because of this, adding or removing children during iteration shifts which child comes
 * next.
 */
package util.viewgroup

import android.view.View
import android.view.ViewGroup

/**
 * Get the children iterator
 */
fun ViewGroup.childIterator(): Iterator<View> {
    return object : MutableIterator<View> {
        private var index = 0
        override fun hasNext() = index < childCount

        @Suppress("UsePropertyAccessSyntax")
        override fun next(): View {
            return getChildAt(index++) ?: throw java.lang.IndexOutOfBoundsException()
        }

        override fun remove() {
            // Stepping the index back first makes the following next() return the child that slid
            // into the removed slot.
            removeViewAt(--index)
        }
    }
}

/**
 * Get the children sequence
 */
fun ViewGroup.childSequence(): Sequence<View> {
    return object : Sequence<View> {
        override fun iterator() = childIterator()
    }
}
