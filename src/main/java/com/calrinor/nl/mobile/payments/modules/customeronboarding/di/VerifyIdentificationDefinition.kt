package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.verifyIdentification.VerifyIdentificationRouter
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.verifyIdentification.VerifyIdentificationViewModelImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The router type is satisfied by VerifyIdentificationViewModelImpl, built here without parameters
 * or scope dependencies.
 * Takes nothing from scope or parameters; a new VerifyIdentificationViewModelImpl is
 * returned on every invocation.
 */
internal val verifyIdentificationRouterDefinition: Scope.(DefinitionParameters) -> VerifyIdentificationRouter =
    { VerifyIdentificationViewModelImpl() }
