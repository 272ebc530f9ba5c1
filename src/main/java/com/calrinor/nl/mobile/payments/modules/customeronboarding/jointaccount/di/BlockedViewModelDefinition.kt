/*
 * Returns the BlockedViewModel held by the owner passed as the first definition parameter, and
 * creates a BlockedViewModelImpl there only when the owner's store has none yet.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.calrinor.nl.mobile.payments.modules.customeronboarding.blocked.BlockedViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.blocked.BlockedViewModelImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.introtracking.OnboardingTracking

/**
 * @see BlockedViewModelImpl
 */
fun Scope.BlockedViewModelDefinition(params: DefinitionParameters): BlockedViewModel {
    val owner = params.component1<ViewModelStoreOwner>()
    return ViewModelProvider(owner, object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The OnboardingTracking lookup runs only inside create, so it happens once per owner
            // store, when the provider finds no stored instance. The requested modelClass is
            // ignored.
            return BlockedViewModelImpl(get<OnboardingTracking>()) as T
        }
    }).get(BlockedViewModelImpl::class.java) as BlockedViewModel
}
