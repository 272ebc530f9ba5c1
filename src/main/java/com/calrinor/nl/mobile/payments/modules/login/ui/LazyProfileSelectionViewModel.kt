package com.calrinor.nl.mobile.payments.modules.login.ui

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import util.profilecontract.ProfileSelectionContract

class LazyProfileSelectionViewModel(private val callbacks: ComponentCallbacks, private val owner: ViewModelStoreOwner) : () -> ProfileSelectionContract {
    /**
     * No qualifier is used, and the owner is wrapped as the only parameter.
     */
    override fun invoke(): ProfileSelectionContract =
        util.bev.a.a(callbacks).a().d().b(ProfileSelectionContract::class, null) { util.bfi.b.a(owner) }
}
