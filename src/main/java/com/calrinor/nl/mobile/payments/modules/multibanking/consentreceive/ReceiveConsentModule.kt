/*
 * Registers the flow's Koin bindings: the interactor is built fresh on each request from three
 * injected use cases. The view model binding is qualified with the module name, the same string
 * the activity returns from getScopeId, and takes the activity as a parameter.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.calrinor.nl.mobile.payments.shared.ui.mvi.MviViewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import util.extension.ExtendedBinding
import util.viewmodel3.ViewModelFactory

object ReceiveConsentModule : ExtendedBinding {

    private val moduleName: String = "ReceiveConsentModule"

    private val module: Module = module {
        factory<ReceiveConsentInteractor>{
            ReceiveConsentInteractor(isDeviceBoundUseCase = get(), isSessionOpenedUseCase = get(),logoutUseCase = get())
        }

        // ViewModelProviders returns the ReceiveConsentViewModel already stored for this activity,
        // if there is one, so the freshly built instance handed to the factory is only used the
        // first time; later resolutions keep the earlier view model and its state.
        factory<MviViewModel<ConsentIntention, ConsentState>>(named(getModuleName())) {(activity: FragmentActivity) ->
            val factory = ViewModelFactory(ReceiveConsentViewModel(get<ReceiveConsentInteractor>()))
            ViewModelProviders.of(activity, factory).get(ReceiveConsentViewModel::class.java)
        }
    }

    fun getModuleName(): String = moduleName
    fun getModule(): Module = module
}
