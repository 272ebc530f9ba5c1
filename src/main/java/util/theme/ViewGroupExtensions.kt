package util.theme

import android.animation.LayoutTransition
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import util.viewgroup.childSequence

/**
 * Enables the LayoutTransitions on the [ViewGroup].
 *
 * Warning: If the [ViewGroup] is a [RecyclerView] or a [FragmentContainerView] (Fragment container)
 * the transitions will not be set.
 */
fun ViewGroup.enableLayoutTransitions(recursive: Boolean = false) {
    if (this is RecyclerView || this is FragmentContainerView) return
    val viewGroupChildren =
        childSequence().mapNotNull { it as? ViewGroup }
    if (!recursive || viewGroupChildren.count() == 0) {
        layoutTransition = LayoutTransition().apply {
            enableTransitionType(LayoutTransition.CHANGING)
        }
    } else {
        viewGroupChildren.forEach {
            it.enableLayoutTransitions(recursive)
        }
    }
}

fun ViewGroup.saveChildViewStates(): SparseArray<Parcelable> {
    val childViewStates = SparseArray<Parcelable>()
    childSequence().forEach {
        it.saveHierarchyState(childViewStates)
    }
    return childViewStates
}

fun ViewGroup.restoreChildViewStates(childViewStates: SparseArray<Parcelable>) {
    childSequence().forEach {
        it.restoreHierarchyState(childViewStates)
    }
}

/**
 * Returns the first descendant view matching the predicate, searched depth-first, null if not found.
 */
fun ViewGroup.firstViewOrNull(predicate: (View) -> Boolean): View? {
    fun View.check(): View? {
        if (predicate(this)) return this
        else if (this is ViewGroup) return this.firstViewOrNull(predicate)
        else return null
    }

    childSequence().forEach { child ->
        val view = child.check()
        if (view != null) return view
    }
    return null
}
