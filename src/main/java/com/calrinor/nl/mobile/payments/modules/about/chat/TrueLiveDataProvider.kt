/*
 * Koin definition that creates a new MutableLiveData<Boolean> starting at true.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import androidx.lifecycle.MutableLiveData
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each call creates an independent LiveData, so instances never share their state.
 */
internal val TrueLiveDataProvider: Function2<Scope, DefinitionParameters, MutableLiveData<Boolean>> = { _, _ ->
    MutableLiveData(true)
}
