package com.calrinor.nl.mobile.payments.modules.login.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmLiveViewModel

/**
 * Qualifier and parameters may be null and are passed through as given on every invoke.
 */
class LazySdmViewModel(private val owner: ViewModelStoreOwner, private val qualifier: util.bfj.a?, private val parameters: (() -> util.bfi.a)?) : () -> ViewModel {

    override fun invoke(): ViewModel {
        return util.bfa.b.a(owner, SdmLiveViewModel::class, qualifier, parameters)
    }
}
