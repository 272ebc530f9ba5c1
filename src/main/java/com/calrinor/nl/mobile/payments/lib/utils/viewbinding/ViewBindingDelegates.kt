package com.calrinor.nl.mobile.payments.lib.utils.viewbinding

import androidx.fragment.app.e
import androidx.lifecycle.h
import androidx.lifecycle.x
import kotlin.reflect.l
import util.bcn.c_2

fun <T> e.viewBinding(initialise: () -> T): c_2<e, T> = object : c_2<e, T>, h {

    private var value: T? = null
    private var viewLifecycleOwner: x? = null

    init {
        this@viewBinding.viewLifecycleOwnerLiveData.a(this@viewBinding, ::onViewLifecycleOwnerLiveDataChanged)
    }

    private fun onViewLifecycleOwnerLiveDataChanged(newLifecycleOwner: x) {
        // Unregister from the previous view lifecycle so that only the current one can clear the
        // cached value.
        viewLifecycleOwner?.lifecycle?.b(this)
        newLifecycleOwner.lifecycle.a(this)
        viewLifecycleOwner = newLifecycleOwner
    }

    override fun f(owner: x) {
        super.f(owner)
        // Drop the cached value so the next read calls initialise again.
        value = null
    }

    override fun getValue(thisRef: e, property: l<*>): T {
        // Built on first read and reused until cleared.
        return value ?: initialise().also { value = it }
    }
}
