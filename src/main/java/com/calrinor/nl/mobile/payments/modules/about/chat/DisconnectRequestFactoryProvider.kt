/*
 * Koin definition that returns a new DisconnectRequestFactory, which is constructed without any
 * dependencies.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.utils.DisconnectRequestFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Uses neither the scope nor any parameters, and creates a new instance on each call.
 */
internal val DisconnectRequestFactoryProvider: Function2<Scope, DefinitionParameters, DisconnectRequestFactory> = { _, _ ->
    DisconnectRequestFactory()
}
