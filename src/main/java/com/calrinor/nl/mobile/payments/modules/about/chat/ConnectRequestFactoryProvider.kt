/*
 * Koin definition that returns a new ConnectRequestFactory, which is constructed without any
 * dependencies.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.utils.ConnectRequestFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Uses neither the scope nor any parameters, and creates a new instance on each call.
 */
internal val ConnectRequestFactoryProvider: Function2<Scope, DefinitionParameters, ConnectRequestFactory> = { _, _ ->
    ConnectRequestFactory()
}
