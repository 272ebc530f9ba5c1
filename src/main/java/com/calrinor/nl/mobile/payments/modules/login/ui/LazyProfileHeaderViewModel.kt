package com.calrinor.nl.mobile.payments.modules.login.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.calrinor.nl.mobile.payments.modules.login.ui.profileheader.ProfileHeaderViewModel

/**
 * Qualifier and parameters may be null and are passed through as given on every invoke.
 */
class LazyProfileHeaderViewModel(private val owner: ViewModelStoreOwner, private val qualifier: util.bfj.a?, private val parameters: (() -> util.bfi.a)?) : () -> ViewModel {

    override fun invoke(): ViewModel {
        return util.bfa.b.a(owner, ProfileHeaderViewModel::class, qualifier, parameters)
    }
}
