/*
 * Retrieves LiveSdmViewModel from the owner's ViewModelStore each time it is invoked, with an
 * optional qualifier and parameter supplier passed straight through to Koin.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.LiveSdmViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class LazySdmViewModel(private val owner: ViewModelStoreOwner, private val qualifier: org.koin.core.qualifier.Qualifier?, private val parameters: (() -> org.koin.core.parameter.DefinitionParameters)?) : () -> ViewModel {

    override fun invoke(): ViewModel {
        // Once the owner's store holds an instance, later calls return it and their parameters go
        // unused.
        return owner.getViewModel(LiveSdmViewModel::class, qualifier, parameters)
    }
}
