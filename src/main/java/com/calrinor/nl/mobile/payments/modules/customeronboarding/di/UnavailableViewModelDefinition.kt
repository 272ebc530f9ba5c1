package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.calrinor.nl.mobile.payments.modules.customeronboarding.unavailable.presentation.UnavailableViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.unavailable.presentation.UnavailableViewModelImpl
import org.koin.core.scope.Scope
import util.analytics13.EventTracker

/** Creates the unavailable screen view model in the store of the owner passed as first parameter. */
class UnavailableViewModelDefinition : (Scope, org.koin.core.parameter.DefinitionParameters) -> UnavailableViewModel {
  /**
   * Resolving this definition always goes through the ViewModelProvider below, so a repeat request
   * for the same owner returns the stored instance.
   */
  override fun invoke(scope: Scope, parameters: org.koin.core.parameter.DefinitionParameters): UnavailableViewModel {
    return createUnavailableViewModel(scope, parameters)
  }

  private fun createUnavailableViewModel(scope: Scope, parameters: org.koin.core.parameter.DefinitionParameters): UnavailableViewModel {
    // The owner decides which ViewModelStore holds the instance and how long it lives.
    val owner: ViewModelStoreOwner = parameters.a()
    return ViewModelProvider(owner, object : ViewModelProvider.Factory {
        // The factory runs only when the store has no UnavailableViewModelImpl yet. EventTracker
        // is resolved lazily here, so it is looked up only for a new instance.
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
          val eventTracker = scope.get<EventTracker>()
          // The cast holds because get below always asks for UnavailableViewModelImpl.
          @Suppress("UNCHECKED_CAST")
          return UnavailableViewModelImpl(eventTracker) as T
        }
      }).get(UnavailableViewModelImpl::class.java)
  }
}
