/*
 * Creates a new InputStateUpdater on each call, with an inferred return type.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

object InputStateResolverDefinition {
    fun create(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters) = InputStateUpdater()
}
