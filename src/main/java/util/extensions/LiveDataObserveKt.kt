/*
 * Observe shortcuts: fragments bind to their view lifecycle, activities to themselves, so
 * callbacks stop when that owner is destroyed.
 */
package util.extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> Fragment.observe(
    observable: LiveData<T>,
    action: (T)->Unit
) {
    // viewLifecycleOwner throws unless the view exists, so call this between onCreateView and
    // onDestroyView.
    observable.observe(viewLifecycleOwner, object : Observer<T> {
        override fun onChanged(data: T) {
            action.invoke(data)
        }
    })
}

fun <T> AppCompatActivity.observe(
    observable: LiveData<T>,
    action: (T)->Unit
) {
    observable.observe(this, object : Observer<T> {
        override fun onChanged(data: T) {
            action.invoke(data)
        }
    })
}
