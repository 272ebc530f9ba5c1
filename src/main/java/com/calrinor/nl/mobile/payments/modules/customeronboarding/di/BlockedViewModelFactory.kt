/*
 * Supplies a BlockedViewModel kept in a ViewModelStore that the caller passes in, so repeat calls
 * with the same owner share one BlockedViewModelImpl. The OnboardingTracking it needs comes from
 * the Koin scope.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.calrinor.nl.mobile.payments.modules.customeronboarding.blocked.BlockedViewModelImpl
import com.calrinor.nl.mobile.payments.modules.customeronboarding.blocked.BlockedViewModel
import kotlin.jvm.functions.Function2
import util.introtracking.OnboardingTracking
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class BlockedViewModelFactory : Function2<Scope, DefinitionParameters, BlockedViewModel> {

    override fun invoke(scope: Scope, params: DefinitionParameters): BlockedViewModel {
        // The first definition parameter must be the ViewModelStoreOwner whose store keeps the
        // view model.
        val store: ViewModelStoreOwner = params.component1()
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {

                // This lookup runs only inside create, so the tracker is fetched only when the
                // store has no instance yet.
                val tracker = scope.get<OnboardingTracking>() as OnboardingTracking

                // create ignores modelClass and always builds BlockedViewModelImpl, which fits
                // only because the get call below asks for that class.
                @Suppress("UNCHECKED_CAST")
                return BlockedViewModelImpl(tracker) as T
            }
        }

        return ViewModelProvider(store, factory).get(BlockedViewModelImpl::class.java) as BlockedViewModel
    }
}
