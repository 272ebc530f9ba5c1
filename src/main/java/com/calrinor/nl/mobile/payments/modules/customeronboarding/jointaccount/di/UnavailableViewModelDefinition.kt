/*
 * Returns the UnavailableViewModel held by the owner passed as the first definition parameter, and
 * creates an UnavailableViewModelImpl there when the owner's store has none.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.calrinor.nl.mobile.payments.modules.customeronboarding.unavailable.presentation.UnavailableViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.unavailable.presentation.UnavailableViewModelImpl
import util.analytics13.EventTracker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * @see UnavailableViewModelImpl
 */
fun Scope.UnavailableViewModelDefinition(params: DefinitionParameters): UnavailableViewModel {
    // The first parameter must be a ViewModelStoreOwner, such as an activity or fragment.
    val owner = params.component1<ViewModelStoreOwner>()
    return ViewModelProvider(owner, object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // EventTracker is looked up from the scope only when create runs, once per owner
            // store. The requested modelClass is ignored.
            return UnavailableViewModelImpl(get<EventTracker>()) as T
        }
    }).get(UnavailableViewModelImpl::class.java) as UnavailableViewModel
}
