/*
 * Gives Koin a definition for IdentityRequestBuilder, which needs neither parameters nor scope
 * dependencies.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.IdentityRequestBuilder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each invocation returns a new builder.
 */
internal val identityRequestBuilderDefinition: Scope.(DefinitionParameters) -> IdentityRequestBuilder =
    { IdentityRequestBuilder() }
