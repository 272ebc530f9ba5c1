/*
 * Builds a fragment property delegate that creates its value on first read and clears it when the
 * fragment's current view lifecycle is destroyed, so the next read after a new view rebuilds it.
 */
package com.calrinor.nl.mobile.payments.lib.utils.viewbinding

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <T> Fragment.viewBinding(initialise: () -> T): ReadOnlyProperty<Fragment, T> = object : ReadOnlyProperty<Fragment, T>, DefaultLifecycleObserver {

    private var value: T? = null
    private var viewLifecycleOwner: LifecycleOwner? = null

    init {
        // The fragment is the observer's owner, so each new view lifecycle is picked up while the
        // fragment lives.
        this@viewBinding.viewLifecycleOwnerLiveData.observe(this@viewBinding, ::onViewLifecycleOwnerLiveDataChanged)
    }

    private fun onViewLifecycleOwnerLiveDataChanged(newLifecycleOwner: LifecycleOwner) {
        // Leaves the old view lifecycle so only the current one can clear the value.
        viewLifecycleOwner?.lifecycle?.removeObserver(this)
        newLifecycleOwner.lifecycle.addObserver(this)
        viewLifecycleOwner = newLifecycleOwner
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        value = null
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return value ?: initialise().also { value = it }
    }
}
