/*
 * Koin definition that returns a new HandshakeRequestFactory, which is constructed without any
 * dependencies.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.utils.HandshakeRequestFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Uses neither the scope nor any parameters, and creates a new instance on each call.
 */
internal val HandshakeRequestFactoryProvider: Function2<Scope, DefinitionParameters, HandshakeRequestFactory> = { _, _ ->
    HandshakeRequestFactory()
}
