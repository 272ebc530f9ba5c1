/*
 * Provides BlockedViewModel through Android's ViewModelProvider, so one BlockedViewModelImpl is
 * kept in each ViewModelStoreOwner's store and reused on later calls with the same owner.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.calrinor.nl.mobile.payments.modules.customeronboarding.blocked.BlockedViewModelImpl
import com.calrinor.nl.mobile.payments.modules.customeronboarding.blocked.BlockedViewModel
import util.introtracking.OnboardingTracking

class FlowBlockedViewModelFactory{ 
    public fun create(scope: org.koin.core.scope.Scope,parameterHolder: org.koin.core.parameter.DefinitionParameters): BlockedViewModel {
         // The caller must pass the ViewModelStoreOwner as the first parameter; the provider calls
         // the inline factory only when the owner's store does not yet hold a
         // BlockedViewModelImpl.
         return ViewModelProvider(parameterHolder.component1<ViewModelStoreOwner>(), object : ViewModelProvider.Factory{ 
            override fun <T : ViewModel> create(modelClass: java.lang.Class<T>): T {
                 return BlockedViewModelImpl(scope.get<OnboardingTracking>()) as T
            }
        }).get(BlockedViewModelImpl::class.java) as BlockedViewModel
    }
}
