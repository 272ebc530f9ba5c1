/*
 * Resolves the ProfileSelectionContract from Koin on every call and hands the given
 * ViewModelStoreOwner to its definition as the sole parameter.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import util.profilecontract.ProfileSelectionContract
import org.koin.android.ext.android.get

class LazyProfileSelectionViewModel(private val callbacks: ComponentCallbacks, private val owner: ViewModelStoreOwner) : () -> ProfileSelectionContract {
    /**
     * No qualifier is passed, so the unnamed definition is used.
     */
    override fun invoke(): ProfileSelectionContract =
        callbacks.get<ProfileSelectionContract>() { org.koin.core.parameter.parametersOf(owner) }
}
