/*
 * Koin definition that builds a NetworkConnectivityObserver from the Android context registered
 * with Koin and a default NetworkRequest.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import android.net.NetworkRequest
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.network4.NetworkConnectivityObserver

/**
 * androidContext() fails unless Koin was started with an Android context.
 */
internal val NetworkRequestProvider: Function2<Scope, DefinitionParameters, NetworkConnectivityObserver> = { scope, _ ->
    NetworkConnectivityObserver(
        context = scope.androidContext(),
        networkRequest = NetworkRequest.Builder().build(),
    )
}
