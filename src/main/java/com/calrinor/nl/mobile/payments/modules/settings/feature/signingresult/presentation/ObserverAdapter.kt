/*
 * Wraps a plain Kotlin function as a LiveData Observer, handing each emitted value straight to it.
 */
package com.calrinor.nl.mobile.payments.modules.settings.feature.signingresult.presentation

import androidx.lifecycle.Observer

internal class ObserverAdapter<T>(
    private val callback: (T) -> Unit,
) : Observer<T> {
    override fun onChanged(value: T) {
        callback(value)
    }
}
